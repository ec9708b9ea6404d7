/*
 * Builds and loads a CSJ template banner as soon as it is constructed, passing its callbacks to
 * the caller's BannerAdListener and to an AdStateListener that records errors, clicks and shows
 * under "tt". Unlike the JD banner, onAdReady and the view both come from onRenderSuccess, after
 * render has been called on the first ad returned. destroy releases that ad only once one has
 * loaded.
 */
package com.bravonor.adsdk.h;

import android.app.Activity;
import android.view.View;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Utils.ScreenUtil;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * The CSJ ("tt") template banner, made after the SDK's init succeeded. It is as wide as the
 * screen less LEFT_AND_RIGHT_SPASE_DP on each side, in the usual 640x100 shape; its view reaches
 * the caller once rendered.
 */
public class TTBannerAd {
    private TTNativeExpressAd bannerAd;
    private Activity activity;
    private String codeZoneId;
    private String spareType;
    private BannerAdListener bannerAdListener;
    private AdStateListener bannerListener;
    private int errorTime;
    private int confirmAgain;

    public TTBannerAd(Activity activity, String codeZoneId, String spareType, BannerAdListener bannerAdListener, AdStateListener bannerListener, int errorTime, int confirmAgain) {
        this.activity = activity;
        this.codeZoneId = codeZoneId;
        this.spareType = spareType;
        this.bannerAdListener = bannerAdListener;
        this.bannerListener = bannerListener;
        this.errorTime = errorTime;
        this.confirmAgain = confirmAgain;
        // Loading starts from the constructor, so every field, confirmAgain included, must be set
        // above it.
        loadAd();
    }

    private void loadAd() {
        // Screen width in dp, less the margin on each side. For example, 1080 px at density 3 with
        // a margin of 10 dp gives 360 - 20 = 340 dp wide and 340 * 100 / 640 = 53.125 dp tall.
        float width = ScreenUtil.getScreenWidth(activity) / activity.getResources().getDisplayMetrics().density
                - 2 * GlobalConstants.LEFT_AND_RIGHT_SPASE_DP;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeZoneId)
                .setExpressViewAcceptedSize(width, width * 100 / 640)
                // confirmAgain 1: the user confirms each download
                .setDownloadType(confirmAgain == 1 ? TTAdConstant.DOWNLOAD_TYPE_POPUP : TTAdConstant.DOWNLOAD_TYPE_NO_POPUP)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // the caller hears of a failure only when no spare follows
                if ("".equals(spareType)) {
                    bannerAdListener.onFailed(message);
                }
                // The state listener hears of every failure, whether or not a spare follows.
                bannerListener.error("tt", message, spareType, codeZoneId, code + "", errorTime);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is used, and it is kept here for destroy.
                bannerAd = ads.get(0);
                // The listener is set before render, so the render callback below reaches it.
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        bannerAdListener.onAdClick();
                        bannerListener.click("tt", codeZoneId, "banner", 0);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        bannerAdListener.onAdShow();
                        bannerListener.show("tt", codeZoneId, "banner", 0);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Ready is reported on render rather than on load, so the caller gets
                        // readiness and the view in the same step.
                        bannerAdListener.onAdReady();
                        bannerAdListener.AdView(view);
                    }
                });
                bannerAd.render();
            }
        });
    }

    public void destroy() {
        // bannerAd stays null until a load succeeds, so calling destroy before then does nothing.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
