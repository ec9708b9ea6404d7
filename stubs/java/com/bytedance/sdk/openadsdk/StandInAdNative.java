// Stand-in for the Pangle (CSJ) ad SDK's loader behind TTAdNative (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

/**
 * Answers later, on the main thread: one ad built from the code id, the no-fill error for an
 * empty one.
 */
class StandInAdNative implements TTAdNative {
    static final int NO_FILL = 20001;

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(NO_FILL, "no fill: empty code id");
                    return;
                }
                listener.onFeedAdLoad(Collections.<TTFeedAd>singletonList(new StandInFeedAd(slot.codeId)));
            }
        });
    }

    @Override
    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(NO_FILL, "no fill: empty code id");
                    return;
                }
                listener.onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(new StandInExpressAd(context, slot)));
            }
        });
    }

    // a draw ad is a template ad too
    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }
}
