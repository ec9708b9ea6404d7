package com.bravonor.adsdk.Interface;

/**
 * Player state callbacks for an interstitial video; errors arrive as a message string.
 */
public interface KjInterstitialVideoADListener {

    //初始化
    void onVideoInit();

    // 广告创建成功，可以播放了
    void onVideoReady(long duration);

    // 素材下载缓存
    void onVideoCache();

    // 组件状态的变化
    void onVideoLoading();

    // 开始播放
    void onVideoStart();

    // 暂停播放
    void onVideoPause();

    // 完成播放
    void onVideoComplete();

    // 视频加载失败
    void onVideoError(String err);

}
