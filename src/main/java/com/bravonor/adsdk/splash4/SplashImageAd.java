/*
 * Builds a GdtSplashAd with no app id and a 3-second fetch time for the image splash zone;
 * loading, showing and reporting all come from the parent.
 */
package com.bravonor.adsdk.splash4;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.view.roundView;

/**
 * The GDT image splash: a GdtSplashAd under the position id of the image zone.
 */
public class SplashImageAd extends GdtSplashAd {

    public SplashImageAd(Activity activity, ViewGroup viewGroup, roundView skip, String adZoneId, String adTypeTag,
                         KjSplashAdListener splashAdListener, AdStateListener stateListener, int errorTime, KpState kpState,
                         boolean isErrorBack, String adType, String codeZoneType, int adWidth, int onlyRegionClick) {
        // The fixed 3 becomes 3000 ms in the parent, the same fetch time as SplashAd2.
        super(activity, null, adZoneId, splashAdListener, viewGroup, stateListener, skip, 3, errorTime, kpState, isErrorBack, adType);
    }
}
