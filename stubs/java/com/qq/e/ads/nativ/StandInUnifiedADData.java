// Stand-in for the Tencent GDT SDK's self-rendered ad behind NativeUnifiedADData (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * A video ad whose texts and URLs come from its position id. The bound container reports the
 * exposure when it is on a window, a tap on a click view reports the click; the playback calls
 * report to the media listener.
 */
class StandInUnifiedADData implements NativeUnifiedADData {
    static final int NATIVE_VIDEO = 2;

    private final String posId;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    StandInUnifiedADData(String posId) {
        this.posId = posId;
    }

    private String url(String file) {
        return "http://127.0.0.1/tx/" + posId + "/" + file;
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        bindCTAViews(clickViews);
        if (container.isAttachedToWindow()) {
            eventListener.onADExposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                eventListener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> creativeViews) {
        bindAdToView(context, container, logoParams, clickViews);
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        mediaListener.onVideoInit();
    }

    @Override
    public void bindCTAViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onADClicked();
                }
            });
        }
    }

    @Override
    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }

    @Override
    public int getAdPatternType() {
        return NATIVE_VIDEO;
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
        return "View";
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
        mediaListener.onVideoPause();
    }

    @Override
    public void resume() {
    }

    @Override
    public void resumeVideo() {
        mediaListener.onVideoResume();
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void startVideo() {
        mediaListener.onVideoStart();
    }

    @Override
    public void stopVideo() {
        mediaListener.onVideoStop();
    }
}
