/*
 * Wraps one SDK reward video ad. The constructor stores its listeners and starts loading at once,
 * and the inner SDK listener forwards each SDK event to the caller's RewardVideoADListener. The
 * same listener reports show, click, error and ready states to a RewardStateListener. Once the
 * video has downloaded, the ad object goes out through readyShow, and showRewardVideo plays it
 * later. Failures reach the caller only when spareType is the empty string, while the state
 * listener hears of every failure.
 */
package com.bravonor.adsdk.BDAd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;

public class BdRewardVideo {
    private String adZoneId;
    private String bdAppId;
    private RewardVideoAd mRewardVideoAd;
    private Activity mActivity;
    private RewardVideoADListener rewardVideoADListener;
    /**
     * The empty string means no fallback is set, so failures are passed to the caller; any other
     * value, including null, sends them only to the state listener.
     */
    private String spareType;
    private RewardStateListener rewardStateListener;
    private int errorTime;

    public BdRewardVideo(Activity activity, RewardVideoADListener rewardVideoADListener, String bdAppId, String bdZoneId, String spareType, RewardStateListener rewardStateListener, int errorTime) {
        this.mActivity = activity;
        this.rewardVideoADListener = rewardVideoADListener;
        this.adZoneId = bdZoneId;
        this.spareType = spareType;
        this.rewardStateListener = rewardStateListener;
        this.errorTime =errorTime;
        // Loading can start inside the constructor because the rewardVideoAdListener field
        // initializer has already run before the constructor body executes.
        loadAd(adZoneId);
    }

    private void loadAd(String adZoneId) {

        mRewardVideoAd = new RewardVideoAd(mActivity, adZoneId, rewardVideoAdListener, false);
        mRewardVideoAd.load();
    }

    private RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
        @Override
        public void onAdShow() {
            rewardVideoADListener.videoADShow();
            rewardStateListener.show("bd", adZoneId, "rewardVideo", 0);
        }

        @Override
        public void onAdClick() {
            rewardVideoADListener.videoADClick();
            rewardStateListener.click("bd", adZoneId, "rewardVideo", 0);
        }

        @Override
        public void onAdClose(float playScale) {
            rewardVideoADListener.videoAdClose();
        }

        @Override
        public void onRewardVerify(boolean b) {
            rewardVideoADListener.videoRewardVerify();
        }

        @Override
        public void onAdFailed(String reason) {
            if ("".equals(spareType)) {
                rewardVideoADListener.videoAdFailed(reason);
            }
            rewardStateListener.error("bd", reason, spareType, adZoneId,"",errorTime);
        }

        @Override
        public void onVideoDownloadSuccess() {
            // The ready ad object is handed to the state listener, tagged "bd", before the caller
            // hears videoCached.
            rewardStateListener.readyShow(true, mRewardVideoAd, "bd");

            rewardVideoADListener.videoCached();
        }

        @Override
        public void onVideoDownloadFailed() {
            if ("".equals(spareType)) {
                rewardVideoADListener.videoAdFailed("视频物料缓存失败");
            }
            rewardStateListener.error("bd", "视频物料缓存失败",spareType,adZoneId,"",errorTime);
        }

        @Override
        public void playCompletion() {
            rewardVideoADListener.videoPlayComplete();
        }

        @Override
        public void onAdLoaded() {
            rewardVideoADListener.videoLoadSuccess();
        }

        @Override
        public void onAdSkip(float playScale) {

        }
    };

    public void showRewardVideo() {
        // Nothing here stops a call before onVideoDownloadSuccess; readiness is signalled through
        // videoCached and readyShow.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show();
        }
    }

}
