// Stand-in for the Tencent GDT SDK's NativeUnifiedADData, one self-rendered native ad (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> creativeViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void bindCTAViews(List<View> views);

    void destroy();

    int getAdPatternType();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    int getAppStatus();

    String getCTAText();

    String getDesc();

    String getIconUrl();

    List<String> getImgList();

    String getImgUrl();

    int getPictureHeight();

    int getPictureWidth();

    int getProgress();

    String getTitle();

    boolean isAppAd();

    void pauseVideo();

    void resume();

    void resumeVideo();

    void setVideoMute(boolean mute);

    void startVideo();

    void stopVideo();

    void setNativeAdEventListener(NativeADEventListener listener);
}
