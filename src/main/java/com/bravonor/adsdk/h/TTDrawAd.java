package com.bravonor.adsdk.h;

import android.app.Activity;
import android.view.View;

import com.bravonor.adsdk.Interface.DrawModelAd;
import com.bravonor.adsdk.Interface.DrawModelListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * CSJ draw ad, asked for with the slot's count and accepted size. Each ad is rendered and handed
 * over as a DrawModelAd; its show and click reach the host's interaction listener and the state
 * listener.
 */
public class TTDrawAd {

    private String codeZoneId;
    private NativeListener nativeListener;

    public TTDrawAd(Activity activity, final String codeZoneId, DrawSlot drawSlot, final DrawModelListener drawListener,
                    final NativeListener nativeListener, final int adIndex, final String spareType, int confirmAgain) {
        this.codeZoneId = codeZoneId;
        this.nativeListener = nativeListener;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeZoneId)
                .setAdCount(drawSlot.getAdNum())
                .setExpressViewAcceptedSize(drawSlot.getExpressViewWidth(), drawSlot.getExpressViewHeight())
                // confirmAgain 1: the user confirms each download
                .setDownloadType(confirmAgain == 1 ? TTAdConstant.DOWNLOAD_TYPE_POPUP : TTAdConstant.DOWNLOAD_TYPE_NO_POPUP)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // As with the other draw failures, the host hears of it even when a spare follows.
                drawListener.onError(code + ":" + msg);
                nativeListener.error("tt", msg, spareType, codeZoneId, code + "", adIndex);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                List<DrawModelAd> drawAds = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    drawAds.add(new DrawAd(ad));
                    ad.render();
                }
                drawListener.onNativeDrawAdLoad(drawAds);
            }
        });
    }

    /**
     * One draw ad: reports its show and click to the host's interaction listener, when one is
     * set, and to the state listener.
     */
    private class DrawAd implements DrawModelAd, TTNativeExpressAd.ExpressAdInteractionListener {
        private TTNativeExpressAd ad;
        private DrawAdInteractionListener interactionListener;
        private String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        DrawAd(TTNativeExpressAd ad) {
            this.ad = ad;
            ad.setExpressInteractionListener(this);
        }

        @Override
        public View getExpressAdView() {
            return ad.getExpressAdView();
        }

        @Override
        public void setDrawAdInteractionListener(DrawAdInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void destroy() {
            ad.destroy();
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
            nativeListener.click("tt", 0, "", "", codeZoneId, "NativeDraw", uuid);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
            nativeListener.show("tt", 0, "", "", codeZoneId, "NativeDraw", uuid);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {

        }
    }
}
