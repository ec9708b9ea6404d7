// Stand-in for the Pangle (CSJ) ad SDK's feed ad behind TTFeedAd (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * A feed ad built from its code id: a video when the id ends in "-video", else a large picture.
 * The registered container reports the show when it is on a window; a tap on a registered view
 * reports the click. The video view starts playing when it is on a window.
 */
class StandInFeedAd implements TTFeedAd {
    private static final int IMAGE_MODE_LARGE = 3;
    private static final int IMAGE_MODE_VIDEO = 5;
    private static final int INTERACTION_BROWSER = 3;

    private final Context context;
    private final String codeId;
    private VideoAdListener videoAdListener;

    StandInFeedAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    // calls the action once the view is on a window
    private static void whenAttached(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            action.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, StandInFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, StandInFeedAd.this);
                }
            });
        }
        whenAttached(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(StandInFeedAd.this);
            }
        });
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    @Override
    public View getAdView() {
        if (getImageMode() != IMAGE_MODE_VIDEO) {
            return null;
        }
        TextView view = new TextView(context);
        StandIn.dress(view, "Video " + codeId);
        whenAttached(view, new Runnable() {
            @Override
            public void run() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdStartPlay(StandInFeedAd.this);
                }
            }
        });
        return view;
    }

    @Override
    public String getDescription() {
        return "Ad " + codeId + " description";
    }

    @Override
    public String getTitle() {
        return "Ad " + codeId;
    }

    @Override
    public TTImage getIcon() {
        return new TTImage(StandIn.IMAGE);
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(StandIn.IMAGE));
    }

    @Override
    public int getImageMode() {
        return codeId.endsWith("-video") ? IMAGE_MODE_VIDEO : IMAGE_MODE_LARGE;
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }
}
