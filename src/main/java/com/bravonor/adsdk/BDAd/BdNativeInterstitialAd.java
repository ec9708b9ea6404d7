/*
 * Builds an interstitial from a native feed ad: construction requests feed ads for adZoneId, and
 * on success only the first response is wrapped in a NativeElementData3 and an
 * InterstitialAdDialog. The dialog is held in a field and shown only when showBDAd is called, so a
 * call made before loading succeeds does nothing. Failures, no-fill and an empty or null list each
 * report to adStateListener.error, and reach kjInterstitialADListener only when spareType is
 * empty.
 */
package com.bravonor.adsdk.BDAd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.bean.NativeElementData3;
import com.bravonor.adsdk.view.InterstitialAdDialog;

import java.util.List;

public class BdNativeInterstitialAd {
    private Activity mActivity;
    private KjInterstitialADListener kjInterstitialADListener;
    private AdStateListener adStateListener;
    private String adZoneId;
    private String spareType;
    private InterstitialAdDialog interstitialSkipDialog;
    private int errorTime;

    public BdNativeInterstitialAd(Activity mActivity, KjInterstitialADListener kjInterstitialADListener, AdStateListener adStateListener, String adZoneId, String spareType, int errorTime) {
        this.mActivity = mActivity;
        this.kjInterstitialADListener = kjInterstitialADListener;
        this.adStateListener = adStateListener;
        this.adZoneId = adZoneId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        loadAd();
    }

    private void loadAd() {
        // feedAdListener is a field initialized before the constructor body runs, so it is ready
        // when loadFeedAd is called.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mActivity, adZoneId, true,5000);
        RequestParameters requestParams = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParams, feedAdListener);
    }

    public BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
        @Override
        public void onNativeLoad(List<NativeResponse> nativeResponses) {
            // Responses beyond index 0 are ignored; a null or empty list is treated as no fill and
            // reported with code "0" and a fixed message.
            if(nativeResponses != null && !nativeResponses.isEmpty()){
                NativeResponse nativeResponse = nativeResponses.get(0);
                NativeElementData3 nativeElementData3 = new NativeElementData3(mActivity,nativeResponse,"bd");
                nativeElementData3.setKjInterstitialADListener(kjInterstitialADListener);
                nativeElementData3.setAdStateListener(adStateListener);
                nativeElementData3.setUnionAdZoneId(adZoneId);
                // The dialog is stored rather than shown here; showBDAd is what calls show on it.
                interstitialSkipDialog = new InterstitialAdDialog(mActivity,nativeElementData3,adZoneId,"bd",spareType,errorTime,adStateListener,kjInterstitialADListener);
            }else {
                if("".equals(spareType)){
                    kjInterstitialADListener.onFailed("无广告返回");
                }
                adStateListener.error("bd","无广告返回",spareType,adZoneId,"0",errorTime);
            }
        }

        public void onNativeFail(int code, String msg) {
            if("".equals(spareType)){
                kjInterstitialADListener.onFailed(msg);
            }
            adStateListener.error("bd",msg,spareType,adZoneId,code+"",errorTime);
        }

        @Override
        public void onNoAd(int code, String msg) {
            if("".equals(spareType)){
                kjInterstitialADListener.onFailed(msg);
            }
            adStateListener.error("bd",msg,spareType,adZoneId,code+"",errorTime);
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onLpClosed() {

        }
    };

    /**
     * Acts only after onNativeLoad has created a dialog; before that, or after a failed load, the
     * call is ignored.
     */
    public void showBDAd(){
        if(interstitialSkipDialog != null){
            interstitialSkipDialog.show();
        }
    }
}
