/*
 * Loads CSJ template ads from the constructor. Each returned ad is wrapped with its express view
 * and a 32-character id. bind attaches the interaction listener, and the dislike listener when
 * there is one, before render is called, and the list goes to reqSuccess after every ad has been
 * set up. Because onRenderSuccess does nothing, the caller may get the list before rendering ends.
 */
package com.bravonor.adsdk.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.bean.NativeModelData;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * CSJ template ad, asked for at the given size (a height of 0 lets CSJ choose it). Each ad is
 * rendered and handed over as a "tt" NativeModelData; its show, click and, when the context is an
 * Activity, its dislike (close) reach the host and the state listener.
 */
public class CsjNativeModelAd {

    private Context context;
    private String codeZoneId;
    private NativeModelListener listener;
    private ModelListener nativeListener;
    private String spareType;
    private int errorTime;

    public CsjNativeModelAd(Context context, String codeZoneId, NativeModelListener listener, ModelListener nativeListener,
                            int width, int height, Integer adNum, String spareType, int errorTime, int confirmAgain) {
        this.context = context;
        this.codeZoneId = codeZoneId;
        this.listener = listener;
        this.nativeListener = nativeListener;
        this.spareType = spareType;
        this.errorTime = errorTime;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeZoneId)
                .setAdCount(adNum)
                .setExpressViewAcceptedSize(width, height)
                // confirmAgain 1: the user confirms each download
                .setDownloadType(confirmAgain == 1 ? TTAdConstant.DOWNLOAD_TYPE_POPUP : TTAdConstant.DOWNLOAD_TYPE_NO_POPUP)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // An empty spareType means no fallback source follows, so only then does the
                // caller hear of the failure; the state listener is told in every case.
                if ("".equals(spareType)) {
                    listener.reqError(msg);
                }
                nativeListener.error("tt", msg, spareType, codeZoneId, code + "", errorTime);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                List<ModelAdResponse> beans = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    // The view is taken before render. bean.getView() is what the click, show and
                    // close callbacks later hand back to the host.
                    NativeModelData bean = new NativeModelData(ad.getExpressAdView(), ad, "tt");
                    bean.setNativeUuid(UUID.randomUUID().toString().replaceAll("-", ""));
                    // Listeners are bound before render, so the same bean, id included, is already
                    // in place when CSJ reports a show or click.
                    bind(ad, bean);
                    ad.render();
                    beans.add(bean);
                }
                // All ads of the batch reach the caller together, in CSJ's order.
                listener.reqSuccess(beans);
            }
        });
    }

    private void bind(TTNativeExpressAd ad, final NativeModelData bean) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClick(bean.getView());
                // Clicks and shows go to the state listener as type "xxl" with the bean's id, so
                // each report names the one ad it came from.
                nativeListener.click("tt", 0, "", "", codeZoneId, "xxl", bean.getNativeUuid());
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdShow(bean.getView());
                nativeListener.show("tt", 0, "", "", codeZoneId, "xxl", bean.getNativeUuid());
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
        // the dislike window needs an Activity
        if (context instanceof Activity) {
            // With an application context or any other non-Activity context, no dislike callback
            // is set, so onAdClose never fires for these ads.
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Any choice in the dislike window closes the ad for the host, whatever
                    // position or value was picked.
                    listener.onAdClose(bean.getView());
                }
            });
        }
    }
}
