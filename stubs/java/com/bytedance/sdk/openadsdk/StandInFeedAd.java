// Stand-in for the Pangle (CSJ) ad SDK's feed ad behind TTFeedAd (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * An ad whose texts come from its code id: a video when the id ends in "-video", else a picture;
 * its pictures are given inline. The registered container reports its show when it is on a
 * window, and a tap on it reports the click. The video view reports its start when it is on a
 * window.
 */
class StandInFeedAd implements TTFeedAd {
    private static final int IMAGE_MODE_LARGE = 3;
    private static final int IMAGE_MODE_VIDEO = 5;

    private final Context context;
    private final String codeId;
    private VideoAdListener videoAdListener;

    StandInFeedAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, StandInFeedAd.this);
            }
        });
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(StandInFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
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
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdStartPlay(StandInFeedAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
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
        return new TTImage(StandIn.PICTURE);
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(StandIn.PICTURE));
    }

    @Override
    public int getImageMode() {
        return codeId.endsWith("-video") ? IMAGE_MODE_VIDEO : IMAGE_MODE_LARGE;
    }

    @Override
    public int getInteractionType() {
        return 3;
    }
}
