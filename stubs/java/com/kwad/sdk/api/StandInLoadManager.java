// Stand-in for the Kuaishou ad SDK's loader behind KsAdSDK.getLoadManager (com.kwad.sdk.api).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Answers on the main thread, later: an ad for a position id, the no-fill error for none (0).
 */
class StandInLoadManager implements KsLoadManager {
    static final int NO_FILL = 40003;
    static final String NO_FILL_MSG = "no fill: empty position id";

    @Override
    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_FILL, NO_FILL_MSG);
                    return;
                }
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new StandInSplashScreenAd(scene.posId));
            }
        });
    }

    @Override
    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(NO_FILL, NO_FILL_MSG);
                    return;
                }
                listener.onNativeAdLoad(Collections.<KsNativeAd>singletonList(new StandInNativeAd(scene.posId)));
            }
        });
    }
}
