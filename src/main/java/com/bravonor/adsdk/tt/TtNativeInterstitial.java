/*
 * Loads CSJ feed ads in the constructor and turns the first one into a NativeElementData3 tagged
 * "tt". That ad is wired to the host's interstitial listener and the state listener and wrapped in
 * an InterstitialAdDialog. show opens that dialog once it exists, and destroy closes and drops it.
 * An empty result is handled as an error, and errors reach the host only when spareType is empty.
 */
package com.bravonor.adsdk.tt;

import android.app.Activity;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.bean.NativeElementData3;
import com.bravonor.adsdk.view.InterstitialAdDialog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * A CSJ feed ad shown as an interstitial in InterstitialAdDialog. Loading starts in the
 * constructor; showing waits for show.
 */
public class TtNativeInterstitial {
    private Activity mActivity;
    private String codeId;
    private KjInterstitialADListener kjInterstitialADListener;
    private AdStateListener adStateListener;
    private String spareType;
    private int errorTime;
    private int confirmAgain;
    /**
     * Null until a feed ad loads and again after destroy; show does nothing while it is null.
     */
    private InterstitialAdDialog interstitialSkipDialog;

    public TtNativeInterstitial(Activity mActivity, String codeId, KjInterstitialADListener kjInterstitialADListener, AdStateListener adStateListener, String spareType, int errorTime, int confirmAgain) {
        this.mActivity = mActivity;
        this.codeId = codeId;
        this.kjInterstitialADListener = kjInterstitialADListener;
        this.adStateListener = adStateListener;
        this.spareType = spareType;
        this.errorTime = errorTime;
        this.confirmAgain = confirmAgain;
        loadAd();
    }

    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                // confirmAgain 1: the user confirms each download
                .setDownloadType(confirmAgain == 1 ? TTAdConstant.DOWNLOAD_TYPE_POPUP : TTAdConstant.DOWNLOAD_TYPE_NO_POPUP)
                .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // only the last source in line tells the app
                if ("".equals(spareType)) {
                    kjInterstitialADListener.onFailed(msg);
                }
                // The code becomes a string for the report, e.g. 20001 as "20001".
                adStateListener.error("tt", msg, spareType, codeId, code + "", errorTime);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is used, even when more come back.
                    NativeElementData3 nativeElementData3 = new NativeElementData3(mActivity, ads.get(0), "tt");
                    nativeElementData3.setKjInterstitialADListener(kjInterstitialADListener);
                    nativeElementData3.setAdStateListener(adStateListener);
                    nativeElementData3.setUnionAdZoneId(codeId);
                    interstitialSkipDialog = new InterstitialAdDialog(mActivity, nativeElementData3, codeId, "tt", spareType, errorTime, adStateListener, kjInterstitialADListener);
                } else {
                    // A null or empty list takes the same failure path with code 0, so it is
                    // reported as "0" like any other error.
                    onError(0, "无广告返回");
                }
            }
        });
    }

    public void show() {
        if (interstitialSkipDialog != null) {
            interstitialSkipDialog.show();
        }
    }

    public void destroy() {
        // Only a dialog that is showing is dismissed; the reference is cleared either way, so a
        // later show does nothing.
        if (interstitialSkipDialog != null && interstitialSkipDialog.isShowing()) {
            interstitialSkipDialog.dismiss();
        }
        interstitialSkipDialog = null;
    }
}
