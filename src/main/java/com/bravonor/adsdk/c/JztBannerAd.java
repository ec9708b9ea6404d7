/*
 * Builds and loads a JD banner as soon as it is constructed, then passes the JD SDK callbacks two
 * ways. They go to the caller's BannerAdListener and to an AdStateListener that records errors,
 * clicks and shows under the "jd" tag. The caller gets onAdReady when the load succeeds and the
 * view only later, when the ad renders. destroy releases the banner once it exists.
 */
package com.bravonor.adsdk.c;

import android.app.Activity;
import android.view.View;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Utils.ScreenUtil;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * The JD ("jd") banner, as wide as the screen in the usual 640x100 shape. Its view reaches the
 * caller once rendered.
 */
public class JztBannerAd {
    private JadBanner jadBanner;
    private Activity activity;
    private String codeZoneId;
    private String spareType;
    private BannerAdListener bannerAdListener;
    private AdStateListener bannerListener;
    private int errorTime;

    public JztBannerAd(Activity activity, String codeZoneId, String spareType, BannerAdListener bannerAdListener, AdStateListener bannerListener, int errorTime) {
        this.activity = activity;
        this.codeZoneId = codeZoneId;
        this.spareType = spareType;
        this.bannerAdListener = bannerAdListener;
        this.bannerListener = bannerListener;
        this.errorTime = errorTime;
        // Loading starts from the constructor, so every field above must be set before this call,
        // because the JD callbacks read them.
        loadAd();
    }

    private void loadAd() {
        // Screen pixels divided by density give dp. For example, 1080 px at density 3 gives 360 dp
        // wide, and the 640x100 shape makes it 360 * 100 / 640 = 56.25 dp tall.
        float width = ScreenUtil.getScreenWidth(activity) / activity.getResources().getDisplayMetrics().density;
        JadPlacementParams params = new JadPlacementParams.Builder()
                .setPlacementId(codeZoneId)
                .setSize(width, width * 100 / 640)
                .build();
        jadBanner = new JadBanner(activity, params, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                // Ready is reported on load, before any view exists; the view arrives only in
                // onAdRenderSuccess.
                bannerAdListener.onAdReady();
            }

            @Override
            public void onAdLoadFailed(int code, String error) {
                // the caller hears of a failure only when no spare follows
                if ("".equals(spareType)) {
                    bannerAdListener.onFailed(error);
                }
                // The state listener hears of every failure, whether or not a spare follows, with
                // the code turned into text and errorTime passed along.
                bannerListener.error("jd", error, spareType, codeZoneId, code + "", errorTime);
            }

            @Override
            public void onAdRenderSuccess(View view) {
                // This is the only place the banner's view reaches the caller, so a caller that
                // adds views only here sees nothing until rendering succeeds.
                bannerAdListener.AdView(view);
            }

            @Override
            public void onAdClicked() {
                bannerAdListener.onAdClick();
                bannerListener.click("jd", codeZoneId, "banner", 0);
            }

            @Override
            public void onAdExposure() {
                bannerAdListener.onAdShow();
                bannerListener.show("jd", codeZoneId, "banner", 0);
            }
        });
        jadBanner.loadAd();
    }

    public void destroy() {
        if (jadBanner != null) {
            jadBanner.destroy();
        }
    }
}
