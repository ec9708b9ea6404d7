// Stand-in for the Pangle (CSJ) ad SDK's loader behind TTAdManager.createAdNative (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Answers on the main thread, later: an ad for a code id, the no-fill error for an empty one.
 */
class StandInAdNative implements TTAdNative {
    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no fill: empty code id";

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(NO_FILL, NO_FILL_MSG);
                    return;
                }
                listener.onSplashAdLoad(new StandInSplashAd(context, adSlot.codeId));
            }
        });
    }
}
