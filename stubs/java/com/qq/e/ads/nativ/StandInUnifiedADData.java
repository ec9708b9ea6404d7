// Stand-in for the Tencent GDT SDK's ad behind NativeUnifiedADData (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * A picture ad whose texts and URLs come from its position id. No caller sets an event listener,
 * so binding has nobody to tell of shows and clicks.
 */
class StandInUnifiedADData implements NativeUnifiedADData {
    private final String posId;

    StandInUnifiedADData(String posId) {
        this.posId = posId;
    }

    private String url(String file) {
        return "http://127.0.0.1/tx/" + posId + "/" + file;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> creativeViews) {
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    @Override
    public void bindCTAViews(List<View> views) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public String getCTAText() {
        return "Open";
    }

    @Override
    public String getDesc() {
        return "Ad " + posId + " description";
    }

    @Override
    public String getIconUrl() {
        return url("icon.png");
    }

    @Override
    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    @Override
    public String getImgUrl() {
        return url("image.png");
    }

    @Override
    public int getPictureHeight() {
        return 360;
    }

    @Override
    public int getPictureWidth() {
        return 640;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "Ad " + posId;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopVideo() {
    }
}
