// Stand-in for the Pangle (CSJ) ad SDK's loader behind TTAdManager.createAdNative (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;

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

    /**
     * Unlike the SDK, which requests ads over the network, this stub hands back a single local
     * placeholder ad for any non-empty code id, and only an empty id fails.
     */
    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(NO_FILL, NO_FILL_MSG);
                    return;
                }
                listener.onFeedAdLoad(Collections.<TTFeedAd>singletonList(new StandInFeedAd(context, slot.codeId)));
            }
        });
    }

    @Override
    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.codeId)) {
                    listener.onError(NO_FILL, NO_FILL_MSG);
                    return;
                }
                listener.onNativeExpressAdLoad(Collections.<TTNativeExpressAd>singletonList(new ExpressAd(context, adSlot)));
            }
        });
    }

    // a template ad answers as a banner does
    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadBannerExpressAd(adSlot, listener);
    }

    // so does a draw ad
    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadBannerExpressAd(adSlot, listener);
    }

    /**
     * The timeout argument is ignored in this stub, which always answers on the next main-thread
     * turn, while the SDK stops waiting on a splash load that runs past it.
     */
    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        StandIn.later(new Runnable() {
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

    /**
     * The SDK reports the video cached only after downloading it, but this stub reports it right
     * after the load.
     */
    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(NO_FILL, NO_FILL_MSG);
                    return;
                }
                listener.onRewardVideoAdLoad(new StandInRewardVideoAd(slot.codeId));
                listener.onRewardVideoCached();
            }
        });
    }

    /**
     * A placeholder of the accepted size (a height of 0 wraps): render answers later, the rendered
     * view reports its show once on a window, a tap is a click, its Close button the dislike.
     */
    static class ExpressAd implements TTNativeExpressAd {
        private final AdSlot adSlot;
        private final FrameLayout view;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private boolean rendered;
        private boolean shown;

        ExpressAd(Context context, AdSlot adSlot) {
            this.adSlot = adSlot;
            float density = context.getResources().getDisplayMetrics().density;
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams((int) (adSlot.expressWidth * density),
                    adSlot.expressHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (adSlot.expressHeight * density)));
            view.setBackgroundColor(0xFF161823);
            TextView word = new TextView(context);
            word.setTextColor(Color.WHITE);
            word.setText("Ad " + adSlot.codeId);
            view.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            Button close = new Button(context);
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislike != null) {
                        dislike.onSelected(0, "Close", false);
                    }
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rendered && listener != null) {
                        listener.onAdClicked(v, 2);
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    show();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The activity is ignored here, and no dislike dialog is shown as in the SDK: the
         * placeholder's Close button reports a selection straight away.
         */
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void render() {
            StandIn.later(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    rendered = true;
                    listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
                    show();
                }
            });
        }

        private void show() {
            if (rendered && !shown && view.isAttachedToWindow() && listener != null) {
                shown = true;
                listener.onAdShow(view, 2);
            }
        }

        @Override
        public void destroy() {
            rendered = false;
            listener = null;
        }
    }
}
