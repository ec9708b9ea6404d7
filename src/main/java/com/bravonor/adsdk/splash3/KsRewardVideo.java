/*
 * Loads one Kuaishou reward video and plays it when show is called. On success the first ad is
 * kept and wired to the interaction listener. It is then reported as loaded, ready and cached, in
 * that order. Errors, including an empty result sent as code 0, always reach the state listener
 * and reach the host only when spareType is empty. During playback the listener passes click,
 * start, end, close and reward to the host; click and start also go to the state listener.
 */
package com.bravonor.adsdk.splash3;

import android.app.Activity;

import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * Wraps one Kuaishou reward video request. Loading starts in the constructor; showing waits for
 * show.
 */
public class KsRewardVideo {
    private Activity mActivity;
    private RewardVideoADListener rewardVideoADListener;
    private String codeId;
    private String spareType;
    private RewardStateListener rewardStateListener;
    private int errorTime;
    /**
     * Null until a load succeeds; show does nothing while it is null.
     */
    private KsRewardVideoAd mRewardVideoAd;

    public KsRewardVideo(Activity activity, RewardVideoADListener rewardVideoADListener, String codeId, String spareType, RewardStateListener rewardStateListener, int errorTime) {
        this.mActivity = activity;
        this.rewardVideoADListener = rewardVideoADListener;
        this.codeId = codeId;
        this.spareType = spareType;
        this.rewardStateListener = rewardStateListener;
        this.errorTime = errorTime;
        loadAd();
    }

    private void loadAd() {
        // No ad count is set, since only the first ad is kept. Long.parseLong throws
        // NumberFormatException for a non-numeric id.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // only the last source in line tells the app
                if ("".equals(spareType)) {
                    rewardVideoADListener.videoAdFailed(msg);
                }
                rewardStateListener.error("ks", msg, spareType, codeId, code + "", errorTime);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // An empty or null list takes the same path as an SDK error, with code "0".
                    onError(0, "无广告返回");
                    return;
                }
                mRewardVideoAd = ads.get(0);
                // The interaction listener is attached before the ad is reported ready, so it is
                // in place for any later show.
                mRewardVideoAd.setRewardAdInteractionListener(interactionListener);
                // The host hears of the load first, then the state listener receives the ad
                // object, and the host hears it is cached last.
                rewardVideoADListener.videoLoadSuccess();
                // the video comes with the ad, so it is cached as soon as it is loaded
                rewardStateListener.readyShow(true, mRewardVideoAd, "ks");
                rewardVideoADListener.videoCached();
            }
        });
    }

    private KsRewardVideoAd.RewardAdInteractionListener interactionListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            rewardVideoADListener.videoADClick();
            rewardStateListener.click("ks", codeId, "rewardVideo", 0);
        }

        @Override
        public void onPageDismiss() {
            // Closing the page is reported only to the host.
            rewardVideoADListener.videoAdClose();
        }

        @Override
        public void onVideoPlayStart() {
            rewardVideoADListener.videoADShow();
            // The show is counted when the video starts playing, with code 0.
            rewardStateListener.show("ks", codeId, "rewardVideo", 0);
        }

        @Override
        public void onVideoPlayEnd() {
            rewardVideoADListener.videoPlayComplete();
        }

        @Override
        public void onRewardVerify() {
            rewardVideoADListener.videoRewardVerify();
        }
    };

    public void show() {
        if (mRewardVideoAd != null) {
            // A default play config is built on each call, and the video is shown over mActivity.
            mRewardVideoAd.showRewardVideoAd(mActivity, new KsVideoPlayConfig.Builder().build());
        }
    }
}
