/*
 * Video playback callbacks of a native ad, one method per event; only onVideoError carries data,
 * an int code and a message.
 */
package com.bravonor.adsdk.Interface;

/**
 * Video playback events of a native ad.
 */
public interface NativeAdMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(int code, String msg);
}
