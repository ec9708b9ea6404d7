// Stand-in for the Pangle (CSJ) ad SDK's feed ad behind TTFeedAd (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A picture ad whose texts and URLs come from its code id. The registered container reports its
 * show when it is on a window, and a tap on it reports the click.
 */
class StandInFeedAd implements TTFeedAd {
    private final String codeId;

    StandInFeedAd(String codeId) {
        this.codeId = codeId;
    }

    private String url(String file) {
        return "http://127.0.0.1/tt/" + codeId + "/" + file;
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
        // a picture ad plays no video
    }

    @Override
    public View getAdView() {
        return null;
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
        return new TTImage(url("icon.png"));
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(url("image.png")));
    }

    @Override
    public int getImageMode() {
        return 3;
    }

    @Override
    public int getInteractionType() {
        return 3;
    }
}
