package com.bravonor.adsdk.splash4;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.view.roundView;

/**
 * The GDT splash for an older GDT SDK: the host gives no skip view, so it makes its own.
 */
public class DirectSplashAd extends GdtSplashAd {

    public DirectSplashAd(Activity activity, String adZoneId, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                          AdStateListener stateListener, int configTime, int errorTime, KpState kpState, boolean isErrorBack,
                          String adType) {
        super(activity, null, adZoneId, splashAdListener, viewGroup, stateListener, new roundView(activity), configTime, errorTime,
                kpState, isErrorBack, adType);
    }
}
