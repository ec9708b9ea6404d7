/*
 * Loads an interstitial ad for adZoneId as soon as it is constructed and shows it later on request
 * through showAD. Each constructor stores one of two caller listener kinds and leaves the other
 * null, so every SDK callback null-checks both and forwards to whichever is set. Show and click
 * events are also reported to adStateListener tagged "bd" and "inScreen", and each failure goes to
 * its error method. The SDK object is created once in loadAd and released by destroy.
 */
package com.bravonor.adsdk.BDAd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Interface.KjInterstitialFullScreenVideoADListener;

public class BdInterstitialAd {
    private Activity mActivity;
    private KjInterstitialADListener listener;
    private KjInterstitialFullScreenVideoADListener kjInterstitialFullScreenVideoADListener;
    private String bdAppId;
    private String adZoneId;
    private String spareType;
    private InterstitialAd interstitialAd;
    private AdStateListener adStateListener;
    private int errorTime;

    //插屏
    public BdInterstitialAd(Activity mActivity, KjInterstitialADListener listener, String bdAppId, String adZoneId, String spareType, AdStateListener adStateListener,int errorTime) {
        this.mActivity = mActivity;
        this.listener = listener;
        this.bdAppId = bdAppId;
        this.adZoneId = adZoneId;
        this.spareType = spareType;
        this.adStateListener = adStateListener;
        this.errorTime = errorTime;
        loadAd();
    }

    //插屏进化版
    public BdInterstitialAd(Activity mActivity, KjInterstitialFullScreenVideoADListener kjInterstitialFullScreenVideoADListener, String bdAppId, String adZoneId, String spareType, AdStateListener adStateListener,int errorTime) {
        this.mActivity = mActivity;
        this.kjInterstitialFullScreenVideoADListener = kjInterstitialFullScreenVideoADListener;
        this.bdAppId = bdAppId;
        this.adZoneId = adZoneId;
        this.spareType = spareType;
        this.adStateListener = adStateListener;
        this.errorTime = errorTime;
        loadAd();
    }

    private void loadAd() {
        interstitialAd = new InterstitialAd(mActivity, adZoneId);
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                if(listener != null){
                    listener.onAdLoadComplete();
                }
                if(kjInterstitialFullScreenVideoADListener != null){
                    kjInterstitialFullScreenVideoADListener.onAdLoadComplete();
                }
            }

            @Override
            public void onAdPresent() {
                if(listener != null){
                    listener.onAdShow();
                }
                if(kjInterstitialFullScreenVideoADListener != null){
                    kjInterstitialFullScreenVideoADListener.onAdShow();
                }
                adStateListener.show("bd",adZoneId,"inScreen",0);
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                if(listener != null){
                    listener.onAdClick();
                }
                if(kjInterstitialFullScreenVideoADListener != null){
                    kjInterstitialFullScreenVideoADListener.onAdClick();
                }
                adStateListener.click("bd",adZoneId,"inScreen",0);
            }

            @Override
            public void onAdDismissed() {
                if(listener != null){
                    listener.onAdDismiss();
                }
                if(kjInterstitialFullScreenVideoADListener != null){
                    kjInterstitialFullScreenVideoADListener.onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // Caller listeners are told of the failure only when spareType equals the empty
                // string; null or any other value reaches only the state listener's error call.
                if("".equals(spareType)){
                    if(listener != null){
                        listener.onFailed(reason);
                    }
                    if(kjInterstitialFullScreenVideoADListener != null){
                        kjInterstitialFullScreenVideoADListener.onFailed(reason);
                    }
                }
                adStateListener.error("bd",reason,spareType,adZoneId,"",errorTime);
            }
        });
        // The listener is attached before loading starts, so callbacks from this load have a
        // receiver.
        interstitialAd.loadAd();
    }

    public void destroy(){
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
    }

    /**
     * Does nothing when no ad object exists; loadAd sets it during construction, and whether the
     * ad has finished loading is not checked here.
     */
    public void showAD(){
        if(interstitialAd != null){
            interstitialAd.showAd();
        }
    }

}
