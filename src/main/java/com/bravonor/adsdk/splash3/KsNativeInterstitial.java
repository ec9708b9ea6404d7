/*
 * Loads one Kuaishou native ad and wraps it in an InterstitialAdDialog. On success only the first
 * ad is used: it becomes a NativeElementData3 that carries the host and state listeners, and the
 * dialog built from it is kept in a field. A null or empty list takes the same onError path as an
 * SDK error, with code 0. Until the dialog exists, show does nothing, so a call before loading
 * finishes or after a failure has no effect.
 */
package com.bravonor.adsdk.splash3;

import android.app.Activity;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.bean.NativeElementData3;
import com.bravonor.adsdk.view.InterstitialAdDialog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * A Kuaishou native ad shown as an interstitial in InterstitialAdDialog. Loading starts in the
 * constructor; showing waits for show.
 */
public class KsNativeInterstitial {
    private Activity mActivity;
    private KjInterstitialADListener kjInterstitialADListener;
    private AdStateListener adStateListener;
    private String codeId;
    private String spareType;
    private int errorTime;
    /**
     * Stays null until a load succeeds, and show checks it before opening.
     */
    private InterstitialAdDialog interstitialSkipDialog;

    public KsNativeInterstitial(Activity mActivity, KjInterstitialADListener kjInterstitialADListener, AdStateListener adStateListener, String codeId, String spareType, int errorTime) {
        this.mActivity = mActivity;
        this.kjInterstitialADListener = kjInterstitialADListener;
        this.adStateListener = adStateListener;
        this.codeId = codeId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        loadAd();
    }

    private void loadAd() {
        // No ad count is set on this scene, since only the first ad is used. Long.parseLong throws
        // NumberFormatException for a non-numeric id.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // only the last source in line tells the app
                if ("".equals(spareType)) {
                    kjInterstitialADListener.onFailed(msg);
                }
                adStateListener.error("ks", msg, spareType, codeId, code + "", errorTime);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // Going through onError keeps a single failure path. The host hears the no-ad
                    // message only when spareType is empty, and the state listener gets code "0".
                    onError(0, "无广告返回");
                    return;
                }
                NativeElementData3 nativeElementData3 = new NativeElementData3(mActivity, ads.get(0), "ks");
                nativeElementData3.setKjInterstitialADListener(kjInterstitialADListener);
                nativeElementData3.setAdStateListener(adStateListener);
                nativeElementData3.setUnionAdZoneId(codeId);
                // The dialog gets the same spareType, errorTime and listeners, so it can report
                // its own display events and failures.
                interstitialSkipDialog = new InterstitialAdDialog(mActivity, nativeElementData3, codeId, "ks", spareType, errorTime, adStateListener, kjInterstitialADListener);
            }
        });
    }

    public void show() {
        if (interstitialSkipDialog != null) {
            interstitialSkipDialog.show();
        }
    }
}
