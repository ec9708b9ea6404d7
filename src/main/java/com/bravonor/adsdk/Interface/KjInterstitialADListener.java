/*
 * Interstitial ad callbacks: load complete, failure with its message, show, click and dismiss.
 */
package com.bravonor.adsdk.Interface;

public interface KjInterstitialADListener {

    //加载好了
    void onAdLoadComplete();

    //广告内容加载失败
    void onFailed(String err);

    //广告内容显示回调
    void onAdShow();

    //广告内容点击回调
    void onAdClick();

    //广告内容关闭回调
    void onAdDismiss();

}
