package com.bravonor.adsdk.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.view.roundView;
import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * The CSJ template (express) splash: a CsjSplashAd whose request asks for a rendered view of the
 * ad's size and waits configTime seconds at most.
 */
public class CsjExpressSplashAd extends CsjSplashAd {

    public CsjExpressSplashAd(Activity activity, String adZoneId, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                              AdStateListener stateListener, roundView skip, int configTime, int errorTime, String templateType,
                              KpState kpState, boolean isErrorBack, String adType, int adWidth, int adHeight) {
        super(activity, adZoneId, splashAdListener, viewGroup, stateListener, skip, errorTime, kpState, isErrorBack, adType, "",
                new AdSlot.Builder().setCodeId(adZoneId).setExpressViewAcceptedSize(adWidth, adHeight).build(), configTime * 1000);
    }
}
