package com.bravonor.adsdk.splash3;

import android.app.Activity;
import android.view.View;

import com.bravonor.adsdk.Interface.DrawModelAd;
import com.bravonor.adsdk.Interface.DrawModelListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.bean.DrawSlot;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Kuaishou draw ad, asked for with the slot's count. Each ad is handed over as a DrawModelAd; its
 * show, click and video events reach the host's interaction listener, show and click the state
 * listener too.
 */
public class KsDrawAd {

    private Activity activity;
    private String codeZoneId;
    private NativeListener nativeListener;

    public KsDrawAd(Activity activity, final String codeZoneId, DrawSlot drawSlot, final DrawModelListener drawListener,
                    final NativeListener nativeListener, final int adIndex, final String spareType) {
        this.activity = activity;
        this.codeZoneId = codeZoneId;
        this.nativeListener = nativeListener;
        // Long.parseLong throws NumberFormatException for a non-numeric code zone id.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeZoneId)).adNum(drawSlot.getAdNum()).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // As with the other draw failures, the host hears of it even when a spare follows.
                drawListener.onError(code + ":" + msg);
                nativeListener.error("ks", msg, spareType, codeZoneId, code + "", adIndex);
            }

            @Override
            public void onDrawAdLoad(List<com.kwad.sdk.api.KsDrawAd> ads) {
                List<DrawModelAd> drawAds = new ArrayList<>();
                for (com.kwad.sdk.api.KsDrawAd ad : ads) {
                    drawAds.add(new DrawAd(ad));
                }
                drawListener.onNativeDrawAdLoad(drawAds);
            }
        });
    }

    /**
     * One draw ad: reports its events to the host's interaction listener, when one is set, and
     * its show and click to the state listener.
     */
    private class DrawAd implements DrawModelAd, com.kwad.sdk.api.KsDrawAd.AdInteractionListener {
        private View view;
        private DrawAdInteractionListener interactionListener;
        private String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        DrawAd(com.kwad.sdk.api.KsDrawAd ad) {
            ad.setAdInteractionListener(this);
            view = ad.getDrawView(activity);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setDrawAdInteractionListener(DrawAdInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        // a Kuaishou draw ad has nothing to release
        @Override
        public void destroy() {

        }

        @Override
        public void onAdClicked() {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
            nativeListener.click("ks", 0, "", "", codeZoneId, "NativeDraw", uuid);
        }

        @Override
        public void onAdShow() {
            if (interactionListener != null) {
                interactionListener.onAdShow();
            }
            nativeListener.show("ks", 0, "", "", codeZoneId, "NativeDraw", uuid);
        }

        @Override
        public void onVideoPlayStart() {
            if (interactionListener != null) {
                interactionListener.onVideoPlayStart();
            }
        }
    }
}
