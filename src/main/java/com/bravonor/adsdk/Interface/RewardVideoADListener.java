/*
 * Caller-facing reward video callbacks. BdRewardVideo calls videoAdFailed only when no spareType
 * fallback is set, and calls videoCached after download.
 */
package com.bravonor.adsdk.Interface;

public interface RewardVideoADListener {

    void videoLoadSuccess();

    void videoAdClose();

    /**
     * 激励视频广告页面展示回调
     */
    void videoADShow();

    void videoAdFailed(String error);

    void videoCached();

    void videoPlayComplete();

    void videoADClick();

    /**
     * 奖励验证回调
     */
    void videoRewardVerify();
}
