// Stand-in for the Pangle (CSJ) ad SDK's TTFeedAd, one self-rendered feed ad (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Declares a feed ad's texts, pictures, image mode and video view, and its video playback
 * listener.
 */
public interface TTFeedAd extends TTNativeAd {
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void setVideoAdListener(VideoAdListener listener);

    View getAdView();

    String getDescription();

    String getTitle();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getImageMode();

    int getInteractionType();

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
