// Stand-in for the Pangle (CSJ) ad SDK's loader behind TTAdManager.createAdNative (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

/**
 * Answers on the main thread, later: an ad built from the slot's code id, the no-fill error for
 * an empty one.
 */
class StandInAdNative implements TTAdNative {
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(slot.codeId)) {
                    listener.onError(StandIn.NO_FILL, StandIn.NO_FILL_MSG);
                    return;
                }
                listener.onRewardVideoAdLoad(new StandInRewardVideoAd(slot.codeId));
                listener.onRewardVideoCached();
            }
        });
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(slot.codeId)) {
                    listener.onError(StandIn.NO_FILL, StandIn.NO_FILL_MSG);
                    return;
                }
                listener.onFeedAdLoad(Collections.<TTFeedAd>singletonList(new StandInFeedAd(context, slot.codeId)));
            }
        });
    }
}
