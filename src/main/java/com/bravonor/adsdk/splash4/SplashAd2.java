/*
 * Builds a GdtSplashAd with no app id and a 3-second fetch time; isAdLoaded and loadAdImage pass
 * straight to isReady and showAd.
 */
package com.bravonor.adsdk.splash4;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.view.roundView;

/**
 * The GDT template splash: a GdtSplashAd under the names the parallel loader calls it by.
 */
public class SplashAd2 extends GdtSplashAd {

    public SplashAd2(Activity activity, ViewGroup viewGroup, roundView skip, String adZoneId, KjSplashAdListener splashAdListener,
                     AdStateListener stateListener, int errorTime, KpState kpState, boolean isErrorBack, String adType,
                     String codeZoneType, int adWidth, int onlyRegionClick, int shakeEnabled) {
        // 3 seconds, which the parent turns into 3000 ms for SplashAD.
        super(activity, null, adZoneId, splashAdListener, viewGroup, stateListener, skip, 3, errorTime, kpState, isErrorBack, adType);
    }

    /**
     * True only after the parent's onADLoaded has run.
     */
    public boolean isAdLoaded() {
        return isReady();
    }

    /**
     * Shows the already fetched ad; call it after isAdLoaded returns true.
     */
    public void loadAdImage() {
        showAd();
    }
}
