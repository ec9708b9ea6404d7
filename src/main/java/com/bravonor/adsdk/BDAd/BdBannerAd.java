/*
 * Wraps a banner ad unit: constructing it immediately creates the SDK AdView for adZoneId,
 * attaches a listener and hands the view to bannerAdListener.AdView so the caller can place it.
 * SDK callbacks then fan out to two listeners: bannerAdListener gets the caller-facing show,
 * ready, close, click and failure events, while bannerListener receives tracking calls tagged "bd"
 * with the zone id and the "banner" type. destroy releases the view.
 */
package com.bravonor.adsdk.BDAd;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;

import org.json.JSONObject;

public class BdBannerAd {
    private  AdView adView;
    private  Context mActivity;
    private  String adZoneId;
    private  String bdAppId;
    private  String spareType;
    private BannerAdListener bannerAdListener;
    private AdStateListener bannerListener;
    private int errorTime;

    /**
     * Fields are assigned before loadAd runs because the anonymous listener reads adZoneId,
     * spareType and errorTime whenever its callbacks fire.
     */
    public BdBannerAd(Context mActivity, String adZoneId, String bdAppId, String spareType, BannerAdListener bannerAdListener, AdStateListener bannerListener,int errorTime) {
        this.mActivity = mActivity;
        this.adZoneId = adZoneId;
        this.bdAppId = bdAppId;
        this.spareType = spareType;
        this.bannerAdListener = bannerAdListener;
        this.bannerListener = bannerListener;
        this.errorTime = errorTime;
        loadAd();
    }


    private void loadAd() {
        adView = new AdView(mActivity, adZoneId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {

            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                bannerAdListener.onAdShow();
                bannerListener.show("bd",adZoneId,"banner",0);
            }

            @Override
            public void onAdReady(AdView adView) {
                bannerAdListener.onAdReady();
            }

            @Override
            public void onAdFailed(String reason) {
                // The caller hears about the failure only when spareType is exactly the empty
                // string; null or any other value skips it, while the error report below is sent
                // in every case.
                if("".equals(spareType)){
                    bannerAdListener.onFailed(reason);
                }
                bannerListener.error("bd",reason,spareType,adZoneId,"",errorTime);
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                bannerAdListener.onAdClose();
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {

                bannerAdListener.onAdClick();
                bannerListener.click("bd",adZoneId,"banner",0);
            }
        });
        bannerAdListener.AdView(adView);
    }

    public void destroy(){
        if(adView != null){
             adView.destroy();
        }
    }
}
