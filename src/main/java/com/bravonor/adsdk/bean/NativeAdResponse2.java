/*
 * Declares a self-rendered native ad. It binds into a KjNativeAdContainer with the given layout
 * params and click views, and it exposes its text, images, app details, picture size and material
 * type. Video runs through a bound KjMediaView and a media listener, with play, resume and pause
 * controls.
 */
package com.bravonor.adsdk.bean;

import android.view.View;
import android.widget.FrameLayout;

import com.bravonor.adsdk.Interface.NativeAdMediaListener;
import com.bravonor.adsdk.view.KjMediaView;
import com.bravonor.adsdk.view.KjNativeAdContainer;

import java.util.List;

public interface NativeAdResponse2 {

    void bindAdToView(KjNativeAdContainer container, FrameLayout.LayoutParams layoutParams, List<View> clickViews);

    void bindMediaView(KjMediaView mediaView); //自渲染视频注册

    void setNativeADMediaListener(NativeAdMediaListener listener);

    void destroy();

    String getDesc();

    String getTitle();

    String getAppName();

    String getImgUrl();

    String getIconUrl();

    String getAdLogoUrl();

    String getDeveloper();

    String getAppVersion();

    String getPermissions();

    String getPrivacy();

    boolean isAppAd();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    //视频控制：playVideo()-播放，resumeVideo()-继续播放，pauseVideo()-暂停播放
    void playVideo();

    void resumeVideo();

    void pauseVideo();

    String getMaterialType();
}
