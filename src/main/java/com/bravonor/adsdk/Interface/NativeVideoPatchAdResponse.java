/*
 * One loaded video patch ad. Its getters expose text, images, app status, CTA text and pattern
 * type for custom rendering. bindAdToView and bindCTAViews attach the ad to the caller's container
 * and CTA views, and bindMediaView puts the video into a KjMediaView. The remaining methods
 * control playback and release the ad.
 */
package com.bravonor.adsdk.Interface;

import android.view.View;
import android.widget.FrameLayout;

import com.bravonor.adsdk.bean.VideoPatchOption;
import com.bravonor.adsdk.view.KjMediaView;
import com.bravonor.adsdk.view.KjNativeAdContainer;

import java.util.List;

public interface NativeVideoPatchAdResponse {

    List<String> getMultiPicUrls();

    String getIconUrl();

    String getTitle();

    String getDesc();

    int getAppStatus();

    String getImgUrl();

    boolean isAppAd();

    String getAdLogoUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    String getCTAText();

    int getAdPatternType();

    int getProgress();

    void setVideoMute(boolean mute);

    void destroy();

    void bindMediaView(KjMediaView rootView, VideoPatchOption videoOption);

    /**
     * clickViews and creativeViews are raw Lists, so their element types are not checked at
     * compile time.
     */
    void bindAdToView(KjNativeAdContainer rootView, FrameLayout.LayoutParams layoutParams, List clickViews, List creativeViews);

    void bindCTAViews(List<View> ctaViewList);

    void setNativeADMediaListener(NativeAdMediaListener nativeMediaListener);

    void resume();

    /**
     * 暂停播放视频
     */
    void pauseVideo();

    /**
     * 停止播放视频
     */
    void stopVideo();

    /**
     * 视频继续播放
     */
    void resumeVideo();

    /**
     * 浮层播放视频
     */
    void playVideo();

}
