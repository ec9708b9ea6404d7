/*
 * Loads one SDK splash ad into a full-size RelativeLayout that replaces everything in the host
 * ViewGroup. The ad is then shown either straight after loading or later through showBdSplash. The
 * inner SplashInteractionListener turns SDK events into KjSplashAdListener callbacks and
 * AdStateListener reports. When a KpState is given, it also receives load success or error notices
 * tagged with adType. Behaviour depends on the shared GlobalConstants flags isSerialParallel and
 * IS_LOADSHOW_SPLIT, and failures decrement the shared collectionNum counter.
 */
package com.bravonor.adsdk.BDAd;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;

public class BdSplashAd {

    private String adZoneId;
    private String bdAppId;
    private KjSplashAdListener splashAdListener;
    private Context context;
    private ViewGroup viewGroup;
    private RelativeLayout layout;
    private SplashAd splashAd;
    private Integer regionClick = 0;
    private AdStateListener stateListener;
    private int errorTime;
    /**
     * Set true only in onADLoaded and read by isADReady; nothing here resets it to false.
     */
    private boolean isAd = false;
    private roundView skip;
    private KpState kpState;
    private String adType;
    /**
     * When true, a load failure is saved to preferences under splashError instead of being passed
     * to splashAdListener.
     */
    private boolean isErrorBack = false;
    private String spareType;
    /**
     * Load start time in milliseconds, used only to log the delay until onAdPresent.
     */
    private long start_time;

    public BdSplashAd(Context context, String adZoneId, String bdAppId, String spareType, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                      AdStateListener stateListener, int errorTime, roundView skip, int regionClick) {
        this.context = context;
        this.adZoneId = adZoneId;
        this.bdAppId = bdAppId;
        this.spareType = spareType;
        this.splashAdListener = splashAdListener;
        this.viewGroup = viewGroup;
        this.stateListener = stateListener;
        this.errorTime = errorTime;
        this.skip = skip;
        this.regionClick = regionClick;
        loadAd();
    }

    /**
     * This form takes no spareType, so spareType stays null. A failure without isErrorBack then
     * never reaches onFailed, since "".equals(null) is false. The first form leaves kpState null
     * and isErrorBack false.
     */
    public BdSplashAd(Context context, String adZoneId, String bdAppId, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                      AdStateListener stateListener, int errorTime, roundView skip, int regionClick, KpState kpState, boolean isErrorBack, String adType) {
        this.context = context;
        this.adZoneId = adZoneId;
        this.bdAppId = bdAppId;
        this.splashAdListener = splashAdListener;
        this.viewGroup = viewGroup;
        this.stateListener = stateListener;
        this.errorTime = errorTime;
        this.skip = skip;
        this.regionClick = regionClick;
        this.kpState = kpState;
        this.isErrorBack = isErrorBack;
        this.adType = adType;
        loadAd();
    }

    private void loadAd() {
        start_time = System.currentTimeMillis();
        layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeAllViews();
        }
        // Clears the host before adding the layout, so the splash layout becomes the host's only
        // child; showBdSplash later renders into this layout.
        viewGroup.removeAllViews();
        viewGroup.addView(layout);
        RequestParameters requestParameters;
        // Any nonzero regionClick adds the region_click extra.
        if (regionClick == 0) {
            requestParameters = new RequestParameters.Builder().addExtra("displayDownloadInfo", "true").build();
        } else {

            requestParameters = new RequestParameters.Builder().addExtra("displayDownloadInfo", "true").addExtra("region_click", "true").build();
        }
        // The listener field is already set here because field initializers run before either
        // constructor body calls loadAd.
        splashAd = new SplashAd(context, adZoneId, requestParameters, listener);
        splashAd.load();

    }

    public boolean isADReady() {
        return isAd;

    }

    public void showBdSplash() {
        if (splashAd == null) {
            return;
        }
        splashAd.show(layout);
    }

    SplashInteractionListener listener = new SplashInteractionListener() {

        @Override
        public void onAdClick() {
            // For the caller, a click ends the splash: onAdDismiss follows onAdClick at once and
            // the countdown is cancelled.
            splashAdListener.onAdClick();
            splashAdListener.onAdDismiss();
            SplashCountDown.cancelCountDown();
            stateListener.click("bd", adZoneId, "splash", 0);

        }

        @Override
        public void onAdFailed(String reason) {
            if (viewGroup != null && !GlobalConstants.isSerialParallel) {
                viewGroup.removeAllViews();
            }
            GlobalConstants.collectionNum--;
            // With isErrorBack, the reason is stored for later reading instead of being reported;
            // otherwise only an empty spareType lets the caller hear onFailed. The state listener
            // and any KpState are told in every case.
            if (isErrorBack) {
                ConfigPrefs.putStringValue(context, "splashError", reason);
            } else {
                if ("".equals(spareType)) {
                    splashAdListener.onFailed(reason);
                }
            }
            stateListener.error("bd", reason, spareType, adZoneId, "", errorTime);
            if (kpState != null) {
                kpState.onAdLoaded("error", adType, "");
            }
        }

        @Override
        public void onADLoaded() {
            // While isSerialParallel is set, the caller is not told of the load and the ad is not
            // shown automatically. isAd and KpState are still updated, so readiness can be
            // queried.
            if (!GlobalConstants.isSerialParallel) {
                splashAdListener.onADLoaded();
            }
            isAd = true;
            if (kpState != null) {
                kpState.onAdLoaded("success", adType, "");
            }
            // Outside split and serial-parallel modes, loading leads straight to showing;
            // otherwise a later showBdSplash call is needed.
            if (!GlobalConstants.IS_LOADSHOW_SPLIT && !GlobalConstants.isSerialParallel) {
                showBdSplash();
            }
        }

        @Override
        public void onAdCacheSuccess() {

        }

        @Override
        public void onAdCacheFailed() {

        }

        @Override
        public void onAdPresent() {
            Log.i("interface_time","Splash_getAD_BD："+(System.currentTimeMillis()-start_time));
            // A view can have only one parent, so the skip view leaves its old parent first.
            if (skip != null) {
                if (skip.getParent() != null) {
                    ((ViewGroup) skip.getParent()).removeView(skip);
                }
                layout.addView(skip);
            }
            splashAdListener.onAdShow();
            // Starts the countdown at 5 on the skip view, when one was supplied.
            if (skip != null) {
                SplashCountDown.start(5, splashAdListener, context, skip);
            }
            // The no-argument Handler binds to the calling thread's Looper, so this callback must
            // run on a thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAdListener.onADExposure();
                    stateListener.show("bd", adZoneId, "splash", 0);
                }

            }, 400);

            // Two show reports go out: "bd_Present" at once, and "bd" together with onADExposure
            // 400 ms later.
            stateListener.show("bd_Present", adZoneId, "splash", 0);
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onAdDismissed() {

        }
    };

}
