/*
 * Splash callbacks. BdSplashAd calls onAdDismiss right after onAdClick, and calls onADExposure 400
 * ms after onAdShow.
 */
package com.bravonor.adsdk.Interface;

public interface KjSplashAdListener {

     void onFailed(String error) ;

     //广告加载成功
     void onADLoaded() ;

     //广告曝光
     void onADExposure();

     //广告展示
     void onAdShow();

     //广告点击
     void onAdClick();

    void onAdReWard(int rewardNum);

     //广告关闭
     void onAdDismiss();
}
