/*
 * Requests a CSJ splash on construction, using this object as both the load listener and the
 * interaction listener. On load it keeps the TTSplashAd, turns off the SDK's own countdown, marks
 * itself ready and reports "success" to kpState. On error it lowers the shared
 * GlobalConstants.collectionNum by one and reports "error". showAd reads splashAd, so it must only
 * be called after a successful load; a caller that splits load and show checks isReady first.
 */
package com.bravonor.adsdk.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Loads a CSJ (Pangle) splash ad in the constructor. It shows itself on load unless load and show
 * are split or serial-parallel mode is on; the skip view runs the shared 5-second countdown.
 */
public class CsjSplashAd implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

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
    private String codeZoneType;
    private TTSplashAd splashAd;
    private boolean isReady = false;

    public CsjSplashAd(Activity activity, String adZoneId, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                       AdStateListener stateListener, roundView skip, int errorTime, KpState kpState, boolean isErrorBack,
                       String adType, String codeZoneType, int adWidth, int adHeight, int onlyRegionClick) {
        // The 3000 ms load timeout is fixed on this path, while the express subclass passes
        // configTime * 1000 through the package constructor.
        this(activity, adZoneId, splashAdListener, viewGroup, stateListener, skip, errorTime, kpState, isErrorBack, adType,
                codeZoneType, new AdSlot.Builder().setCodeId(adZoneId).setImageAcceptedSize(adWidth, adHeight).build(), 3000);
    }

    CsjSplashAd(Activity activity, String adZoneId, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                AdStateListener stateListener, roundView skip, int errorTime, KpState kpState, boolean isErrorBack,
                String adType, String codeZoneType, AdSlot adSlot, int timeout) {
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
        this.codeZoneType = codeZoneType;
        // The request starts only after every field is set, because the callbacks below read them.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, this, timeout);
    }

    public boolean isReady() {
        return isReady;
    }

    public void showAd() {
        RelativeLayout layout = new RelativeLayout(activity);
        // The splash view fills a new RelativeLayout. The skip view is added after it, so it is
        // drawn over the ad.
        layout.addView(splashAd.getSplashView(), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // A view can have only one parent, and addView throws if skip still has one, so it is
        // detached from any earlier container first.
        if (skip.getParent() != null) {
            ((ViewGroup) skip.getParent()).removeView(skip);
        }
        layout.addView(skip);
        // Clearing viewGroup first leaves the new layout as its only child.
        viewGroup.removeAllViews();
        viewGroup.addView(layout);
        // This countdown drives the skip view in place of the SDK countdown turned off in
        // onSplashAdLoad.
        SplashCountDown.start(5, splashAdListener, activity, skip);
    }

    @Override
    public void onError(int code, String message) {
        if (viewGroup != null && !GlobalConstants.isSerialParallel) {
            viewGroup.removeAllViews();
        }
        // Every failure lowers the shared counter by one, before any listener runs.
        GlobalConstants.collectionNum--;
        if (isErrorBack) {
            // Saved under "splashError" as code:message. For example, code 20001 with message
            // "timeout" is stored as "20001:timeout".
            ConfigPrefs.putStringValue(activity, "splashError", code + ":" + message);
        }
        // The spare type is sent as "" here, where the other loaders pass their own.
        stateListener.error("tt", code + ":" + message, "", adZoneId, code + "", errorTime);
        if (kpState != null) {
            kpState.onAdLoaded("error", adType, codeZoneType);
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        splashAd = ad;
        // 使用自己的倒计时
        ad.setNotAllowSdkCountdown();
        ad.setSplashInteractionListener(this);
        // In serial-parallel mode the host is not told of the load here; kpState alone hears of
        // it.
        if (!GlobalConstants.isSerialParallel) {
            splashAdListener.onADLoaded();
        }
        // isReady is set before kpState runs, so a kpState handler that checks isReady sees true.
        isReady = true;
        if (kpState != null) {
            kpState.onAdLoaded("success", adType, codeZoneType);
        }
        // It shows itself only when load and show are not split and serial-parallel mode is off.
        // Otherwise the ad waits for a caller to run showAd.
        if (!GlobalConstants.IS_LOADSHOW_SPLIT && !GlobalConstants.isSerialParallel) {
            showAd();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        splashAdListener.onAdShow();
        splashAdListener.onADExposure();
        stateListener.show("tt", adZoneId, "splash", 0);
    }

    @Override
    public void onAdClicked(View view, int type) {
        // 点击即关闭开屏
        splashAdListener.onAdClick();
        splashAdListener.onAdDismiss();
        // The skip countdown is cancelled too, since the splash has just been dismissed.
        SplashCountDown.cancelCountDown();
        stateListener.click("tt", adZoneId, "splash", 0);
    }
}
