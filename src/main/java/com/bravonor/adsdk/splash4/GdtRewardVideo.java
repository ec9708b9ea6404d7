/*
 * Loads one GDT reward video in the constructor and relays the SDK's callbacks to the host's
 * RewardVideoADListener. RewardStateListener receives readiness, show, click and error reports
 * under the "tx" tag. Caching hands the loaded RewardVideoAD itself to readyShow, and show plays
 * it when the caller decides. Errors reach the host only when spareType is empty.
 */
package com.bravonor.adsdk.splash4;

import android.app.Activity;

import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Wraps one GDT reward video request. Loading starts in the constructor; showing waits for show.
 */
public class GdtRewardVideo {
    private String codeId;
    private RewardVideoAD mRewardVideoAd;
    private RewardVideoADListener rewardVideoADListener;
    private String spareType;
    private RewardStateListener rewardStateListener;
    private int errorTime;

    public GdtRewardVideo(Activity activity, RewardVideoADListener rewardVideoADListener, String codeId, String spareType, RewardStateListener rewardStateListener, int errorTime, boolean isMute) {
        this.rewardVideoADListener = rewardVideoADListener;
        this.codeId = codeId;
        this.spareType = spareType;
        this.rewardStateListener = rewardStateListener;
        this.errorTime = errorTime;
        // The SDK flag means volume on, so it gets the inverse of isMute: isMute true starts the
        // video silent.
        mRewardVideoAd = new RewardVideoAD(activity, codeId, gdtListener, !isMute);
        mRewardVideoAd.loadAD();
    }

    private com.qq.e.ads.rewardvideo.RewardVideoADListener gdtListener = new com.qq.e.ads.rewardvideo.RewardVideoADListener() {
        @Override
        public void onADLoad() {
            rewardVideoADListener.videoLoadSuccess();
        }

        @Override
        public void onVideoCached() {
            // readyShow runs before videoCached, so the state listener already holds the ad by the
            // time the host learns it can show.
            rewardStateListener.readyShow(true, mRewardVideoAd, "tx");
            rewardVideoADListener.videoCached();
        }

        @Override
        public void onADShow() {
            rewardVideoADListener.videoADShow();
            rewardStateListener.show("tx", codeId, "rewardVideo", 0);
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // The reward map from the SDK is not passed on; the host only learns that a reward was
            // granted.
            rewardVideoADListener.videoRewardVerify();
        }

        @Override
        public void onADClick() {
            rewardVideoADListener.videoADClick();
            rewardStateListener.click("tx", codeId, "rewardVideo", 0);
        }

        @Override
        public void onVideoComplete() {
            rewardVideoADListener.videoPlayComplete();
        }

        @Override
        public void onADClose() {
            rewardVideoADListener.videoAdClose();
        }

        @Override
        public void onError(AdError error) {
            // only the last source in line tells the app
            if ("".equals(spareType)) {
                rewardVideoADListener.videoAdFailed(error.getErrorMsg());
            }
            // Reported even when the host was not told, so each source's failure is recorded.
            rewardStateListener.error("tx", error.getErrorMsg(), spareType, codeId, error.getErrorCode() + "", errorTime);
        }
    };

    public void show() {
        mRewardVideoAd.showAD();
    }
}
