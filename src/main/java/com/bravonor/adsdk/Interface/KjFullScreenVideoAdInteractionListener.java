/*
 * Lifecycle callbacks for a full-screen video ad, from load and cache through show, click,
 * completion or skip to close; onFailed carries the error text.
 */
package com.bravonor.adsdk.Interface;

public interface KjFullScreenVideoAdInteractionListener {

    void onFailed(String err);

    // 广告获取成功
    void onAdLoadSuccess();

    // 缓存就绪回调
    void onFullVideoCached();

    //广告展示
    void onAdShow();

    //广告点击
    void onAdVideoClick();

    //广告视频播放完成
    void onVideoComplete();

    //广告跳过
    void onSkippedVideo();

    //广告关闭
    void onAdClose();

}
