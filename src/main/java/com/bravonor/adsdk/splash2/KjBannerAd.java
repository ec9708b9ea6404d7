/*
 * Flow: the constructor sends the request, and onReqSuccess takes the first ad and builds a
 * BannerAd. That view gets this object both as its click listener and as the Glide listener for
 * its picture. A picture that is ready counts as the show; a failed picture load goes through
 * fail() like a request failure. The ad field is set only on success, and onResourceReady and
 * onClick read it. Every report to bannerListener uses the source name "kj" and the type "banner".
 */
package com.bravonor.adsdk.splash2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdData;
import com.bravonor.adsdk.bean.AdResponse;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.view.BannerAd;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

/**
 * The own ("kj") banner: requests the zone's ad and hands a BannerAd with its picture to the
 * caller. The show counts once the picture is on screen; a tap opens the landing page, or for a
 * download ad ("1") starts the download.
 */
public class KjBannerAd implements ReqCallBack, RequestListener<Drawable>, View.OnClickListener {
    private Activity activity;
    private String adZoneId;
    /**
     * An empty value means no spare source follows.
     */
    private String spareType;
    private BannerAdListener bannerAdListener;
    private AdStateListener bannerListener;
    private int errorTime;
    private int confirmAgain;
    /**
     * The first bean of the answer; null until onReqSuccess succeeds.
     */
    private AdResponse ad;

    public KjBannerAd(Activity activity, String adZoneId, String spareType, BannerAdListener bannerAdListener, AdStateListener bannerListener, int errorTime, int confirmAgain) {
        this.activity = activity;
        this.adZoneId = adZoneId;
        this.spareType = spareType;
        this.bannerAdListener = bannerAdListener;
        this.bannerListener = bannerListener;
        this.errorTime = errorTime;
        this.confirmAgain = confirmAgain;
        // The answer comes back on the main thread; onReqSuccess handles it without checking the
        // code, so this object is passed to this request only.
        AdHttpClient.requestAd(activity, PayloadCodec.encode(AdRequestBuilder.buildZoneActionJson(activity, "banner", adZoneId)), this);
    }

    // the caller hears of a failure only when no spare follows
    private void fail(String msg) {
        if ("".equals(spareType)) {
            bannerAdListener.onFailed(msg);
        }
        bannerListener.error("kj", msg, spareType, adZoneId, "", errorTime);
    }

    @Override
    public void onReqSuccess(int code, Object result) {
        // The callback is raw, so the result comes as Object and is turned back into text before
        // decoding.
        AdData adData = new Gson().fromJson(PayloadCodec.decode(result.toString()), AdData.class);
        // A null parse, a non-200 code and an empty list all fail; the server's message is used
        // when there is one.
        if (adData == null || !"200".equals(adData.getCode()) || adData.getBeanList().isEmpty()) {
            fail(adData != null && adData.getMsg() != null ? adData.getMsg() : "未匹配到合适广告,请稍后重试");
            return;
        }
        ad = adData.getBeanList().get(0);
        BannerAd bannerAd = new BannerAd(activity, this);
        // Taps on the whole banner reach onClick below.
        bannerAd.setOnClickListener(this);
        // placed first: the picture loads once the view has its size
        bannerAdListener.AdView(bannerAd);
        bannerAd.setAdResponse(ad);
    }

    @Override
    public void onReqFailed(int code, String msg) {
        fail(msg);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false still lets Glide notify the target of the failure.
        fail(e != null ? e.getMessage() : "banner picture failed to load");
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // A ready picture fires onAdReady and onAdShow together, then the show is reported with
        // the ad's id.
        bannerAdListener.onAdReady();
        bannerAdListener.onAdShow();
        bannerListener.show("kj", adZoneId, "banner", ad.getAdId());
        // Returning false lets Glide put the drawable into the target as usual.
        return false;
    }

    @Override
    public void onClick(View v) {
        bannerAdListener.onAdClick();
        bannerListener.click("kj", adZoneId, "banner", ad.getAdId());
        // The flag is the string "1" for a download ad; anything else opens the landing page.
        if ("1".equals(ad.isDownApp())) {
            // The lengths start at 0; setMsg tags the download with this zone and "banner" for its
            // later reports.
            FileInfo fileInfo = new FileInfo(ad.getAdId(), ad.getClickUrl(), ad.getAppName(), 0L, 0L,
                    ad.getTargetPack(), ad.getBrandName(), ad.getIconUrl(), ad.getAppVersionName(),
                    ad.getPermissions(), ad.getPrivacy());
            fileInfo.setMsg(adZoneId, "kj", "banner");
            download.down(activity, fileInfo, confirmAgain);
        } else {
            // AppActivity reads the URL and title from these extras.
            Intent intent = new Intent(activity, AppActivity.class);
            intent.putExtra("bravonor_adUrl", ad.getClickUrl());
            intent.putExtra("bravonor_adTitle", ad.getTitle());
            activity.startActivity(intent);
        }
    }
}
