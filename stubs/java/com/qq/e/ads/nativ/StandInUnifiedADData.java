// Stand-in for the Tencent GDT SDK's ad behind NativeUnifiedADData (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import com.bravonor.adsdk.global.GlobalConstants;

import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * A picture ad whose texts and URLs come from its position id. Once bound, the container reports
 * the exposure when it is on a window and a tap on a click view reports the click, to the event
 * listener when one is set.
 */
class StandInUnifiedADData implements NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;

    StandInUnifiedADData(String posId) {
        this.posId = posId;
    }

    private String url(String file) {
        return URI.create(GlobalConstants.HOSTNAME).resolve("/img/tx/" + posId + "/" + file).toString();
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        // The logo layout parameters are ignored and no ad logo is added, whereas the SDK places
        // its logo in the container.
        bindCTAViews(clickViews);
        if (container.isAttachedToWindow()) {
            exposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                exposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> creativeViews) {
        // The creative views are dropped and get no click handling, whereas the SDK makes them
        // clickable as well.
        bindAdToView(context, container, logoParams, clickViews);
    }

    private void exposed() {
        if (eventListener != null) {
            eventListener.onADExposed();
        }
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    @Override
    public void bindCTAViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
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
