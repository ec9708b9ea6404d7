/*
 * Callbacks for a full-screen interstitial video: failure text, cache ready, exposure, click,
 * dismiss and playback completion.
 */
package com.bravonor.adsdk.Interface;

public interface KjInterstitialFullScreenVideoADListener {
    void onFailed(String err);

    /**
     * 插屏Video缓存就绪回调
     */
    void onAdLoadComplete();

    /**
     * 插屏Video曝光回调
     */
    void onAdShow();

    /**
     * 插屏Video点击回调
     */
    void onAdClick();

    /**
     * 插屏Video关闭回调
     */
    void onAdDismiss();

    /**
     * 插屏播放完成回调
     */
    void onVideoComplete();

}
