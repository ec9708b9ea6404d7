/*
 * Loads one CSJ reward video in the constructor. The loaded TTRewardVideoAd is kept, given the
 * interaction listener and announced with videoLoadSuccess, and once cached it is handed to
 * readyShow. Playback callbacks reach the host's RewardVideoADListener, and show and click are
 * also reported under the "tt" tag. show plays the kept ad on the stored activity; destroy drops
 * it, after which show does nothing.
 */
package com.bravonor.adsdk.tt;

import android.app.Activity;

import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Wraps one CSJ reward video request. Loading starts in the constructor; showing waits for show.
 */
public class TtRewardVideo {
    private Activity mActivity;
    private RewardVideoADListener rewardVideoADListener;
    private String codeId;
    private String spareType;
    private RewardStateListener rewardStateListener;
    private int errorTime;
    private int confirmAgain;
    /**
     * Set in onRewardVideoAdLoad and cleared by destroy; while it is null, show does nothing.
     */
    private TTRewardVideoAd mRewardVideoAd;

    public TtRewardVideo(Activity activity, RewardVideoADListener rewardVideoADListener, String codeId, String spareType, RewardStateListener rewardStateListener, int errorTime, int confirmAgain) {
        this.mActivity = activity;
        this.rewardVideoADListener = rewardVideoADListener;
        this.codeId = codeId;
        this.spareType = spareType;
        this.rewardStateListener = rewardStateListener;
        this.errorTime = errorTime;
        this.confirmAgain = confirmAgain;
        loadAd();
    }

    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                // confirmAgain 1: the user confirms each download
                .setDownloadType(confirmAgain == 1 ? TTAdConstant.DOWNLOAD_TYPE_POPUP : TTAdConstant.DOWNLOAD_TYPE_NO_POPUP)
                .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // only the last source in line tells the app
                if ("".equals(spareType)) {
                    rewardVideoADListener.videoAdFailed(msg);
                }
                // Reported even when the host is not told, so a backup source's failure is still
                // recorded.
                rewardStateListener.error("tt", msg, spareType, codeId, code + "", errorTime);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The listener is attached at load, so it is in place before show can play the ad.
                mRewardVideoAd = ad;
                mRewardVideoAd.setRewardAdInteractionListener(interactionListener);
                rewardVideoADListener.videoLoadSuccess();
            }

            @Override
            public void onRewardVideoCached() {
                // Relies on onRewardVideoAdLoad having stored the ad first; readyShow gets
                // whatever mRewardVideoAd holds at this point.
                rewardStateListener.readyShow(true, mRewardVideoAd, "tt");
                rewardVideoADListener.videoCached();
            }
        });
    }

    private TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            rewardVideoADListener.videoADShow();
            rewardStateListener.show("tt", codeId, "rewardVideo", 0);
        }

        @Override
        public void onAdVideoBarClick() {
            // Only clicks on the video bar count as clicks here.
            rewardVideoADListener.videoADClick();
            rewardStateListener.click("tt", codeId, "rewardVideo", 0);
        }

        @Override
        public void onAdClose() {
            rewardVideoADListener.videoAdClose();
        }

        @Override
        public void onVideoComplete() {
            rewardVideoADListener.videoPlayComplete();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            // videoRewardVerify fires on this callback without the verify flag, amount, name or
            // error details.
            rewardVideoADListener.videoRewardVerify();
        }
    };

    public void show() {
        // The video is shown from the activity given at construction.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showRewardVideoAd(mActivity);
        }
    }

    /**
     * Only the reference is dropped; nothing on the ad itself is released here.
     */
    public void destroy() {
        mRewardVideoAd = null;
    }
}
