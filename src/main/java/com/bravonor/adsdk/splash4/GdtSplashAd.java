/*
 * Wraps one GDT splash whose constructor only fetches; showAd later puts the ad in a fresh
 * RelativeLayout inside the host container, adds the skip view on top and starts SplashCountDown.
 * Load and failure are reported to KpState, when given, as "success" or "error". Failures also go
 * to the state listener and, with isErrorBack, into preferences. In serial-parallel mode the
 * host's onADLoaded call and the container clearing on failure are left out, and showing is left
 * to whoever calls showAd.
 */
package com.bravonor.adsdk.splash4;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Fetches a GDT splash ad in the constructor and shows it in the container with the skip view and
 * the shared 5-second countdown. It shows itself on load unless load and show are split or
 * serial-parallel mode is on.
 */
public class GdtSplashAd implements SplashADListener {

    private Activity activity;
    private String adZoneId;
    private KjSplashAdListener splashAdListener;
    private ViewGroup viewGroup;
    private AdStateListener stateListener;
    private roundView skip;
    private int errorTime;
    private KpState kpState;
    private boolean isErrorBack;
    private String adType;
    private SplashAD splashAD;
    /**
     * Set only by onADLoaded and stays false after a failure; isReady exposes it to callers that
     * show later.
     */
    private boolean isReady = false;

    public GdtSplashAd(Activity activity, String appId, String adZoneId, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                       AdStateListener stateListener, roundView skip, int configTime, int errorTime, KpState kpState,
                       boolean isErrorBack, String adType) {
        this.activity = activity;
        this.adZoneId = adZoneId;
        this.splashAdListener = splashAdListener;
        this.viewGroup = viewGroup;
        this.stateListener = stateListener;
        this.skip = skip;
        this.errorTime = errorTime;
        this.kpState = kpState;
        this.isErrorBack = isErrorBack;
        this.adType = adType;
        // configTime is in seconds and SplashAD takes milliseconds, e.g. 3 becomes 3000.
        splashAD = new SplashAD(activity, adZoneId, this, configTime * 1000);
        splashAD.fetchAdOnly();
    }

    public boolean isReady() {
        return isReady;
    }

    public void showAd() {
        RelativeLayout layout = new RelativeLayout(activity);
        viewGroup.removeAllViews();
        viewGroup.addView(layout);
        splashAD.showAd(layout);
        // A view may have only one parent, so skip is detached from any earlier layout before it
        // is added again.
        if (skip.getParent() != null) {
            ((ViewGroup) skip.getParent()).removeView(skip);
        }
        layout.addView(skip);
        SplashCountDown.start(5, splashAdListener, activity, skip);
    }

    @Override
    public void onNoAD(AdError error) {
        if (viewGroup != null && !GlobalConstants.isSerialParallel) {
            viewGroup.removeAllViews();
        }
        // The shared counter drops by one on every failure.
        GlobalConstants.collectionNum--;
        if (isErrorBack) {
            // Stored as code and message joined by a colon, e.g. "4001:no fill".
            ConfigPrefs.putStringValue(activity, "splashError", error.getErrorCode() + ":" + error.getErrorMsg());
        }
        stateListener.error("tx", error.getErrorCode() + ":" + error.getErrorMsg(), "", adZoneId, error.getErrorCode() + "", errorTime);
        if (kpState != null) {
            kpState.onAdLoaded("error", adType, "");
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (!GlobalConstants.isSerialParallel) {
            splashAdListener.onADLoaded();
        }
        isReady = true;
        if (kpState != null) {
            kpState.onAdLoaded("success", adType, "");
        }
        // Without split load/show or serial-parallel mode, a loaded splash shows itself at once.
        if (!GlobalConstants.IS_LOADSHOW_SPLIT && !GlobalConstants.isSerialParallel) {
            showAd();
        }
    }

    @Override
    public void onADPresent() {
        splashAdListener.onAdShow();
    }

    @Override
    public void onADExposure() {
        splashAdListener.onADExposure();
        stateListener.show("tx", adZoneId, "splash", 0);
    }

    @Override
    public void onADClicked() {
        // 点击即关闭开屏
        splashAdListener.onAdClick();
        splashAdListener.onAdDismiss();
        // Cancels the countdown that showAd started.
        SplashCountDown.cancelCountDown();
        stateListener.click("tx", adZoneId, "splash", 0);
    }
}
