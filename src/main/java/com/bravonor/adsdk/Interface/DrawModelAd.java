/*
 * One loaded draw-style ad: the caller takes its view, registers a DrawAdInteractionListener for
 * show, click and video playback events, and calls destroy when finished.
 */
package com.bravonor.adsdk.Interface;

import android.view.View;

public interface DrawModelAd {

    //获取广告的View，注意是广告的View，不是广告对象。
    View getExpressAdView();

    void setDrawAdInteractionListener(DrawAdInteractionListener interactionListener);

    void destroy();

    interface DrawAdInteractionListener {
        // 广告展示
        void onAdShow();

        //广告点击
        void onAdClicked();

        // 视频广告开始播放
        void onVideoPlayStart();

        // 视频广告继续播放
        void onVideoAdContinuePlay();

        // 视频广告播放暂停
        void onVideoPlayPause();

        // 视频广告播放结束
        void onVideoAdComplete();

        // 视频播放错误
        void onVideoPlayError();
    }
}
