package com.bravonor.adsdk.splash4;

import android.app.Activity;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * The GDT ("tx") banner. The SDK is already initialised with the app id, so only the code zone id
 * goes to the banner view.
 */
public class GdtBannerAd {
    private UnifiedBannerView bannerView;
    private Activity activity;
    private String codeZoneId;
    private String spareType;
    private BannerAdListener bannerAdListener;
    private AdStateListener bannerListener;
    private int errorTime;

    public GdtBannerAd(Activity activity, String appId, String codeZoneId, String spareType, BannerAdListener bannerAdListener, AdStateListener bannerListener, int errorTime) {
        this.activity = activity;
        this.codeZoneId = codeZoneId;
        this.spareType = spareType;
        this.bannerAdListener = bannerAdListener;
        this.bannerListener = bannerListener;
        this.errorTime = errorTime;
        loadAd();
    }

    private void loadAd() {
        bannerView = new UnifiedBannerView(activity, codeZoneId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // as with the bd banner: the caller hears of it only when no spare follows
                if ("".equals(spareType)) {
                    bannerAdListener.onFailed(adError.getErrorMsg());
                }
                bannerListener.error("tx", adError.getErrorMsg(), spareType, codeZoneId, adError.getErrorCode() + "", errorTime);
            }

            @Override
            public void onADReceive() {
                bannerAdListener.onAdReady();
            }

            @Override
            public void onADExposure() {
                bannerAdListener.onAdShow();
                bannerListener.show("tx", codeZoneId, "banner", 0);
            }

            @Override
            public void onADClicked() {
                bannerAdListener.onAdClick();
                bannerListener.click("tx", codeZoneId, "banner", 0);
            }
        });
        // the view goes to the caller before it is filled, like the bd banner's
        bannerAdListener.AdView(bannerView);
        bannerView.loadAD();
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
