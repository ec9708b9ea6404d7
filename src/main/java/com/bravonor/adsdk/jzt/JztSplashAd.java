/*
 * Adapts a JD splash placement to the SDK's listeners. The constructor sets every field and then
 * starts the load, so the JadListener callbacks can arrive at any point afterwards. A rendered ad
 * keeps its view, marks itself ready and tells KpState, then shows itself unless the mode flags
 * defer that. A failed load decrements GlobalConstants.collectionNum, can save the error text, and
 * reports to stateListener and KpState. showAd needs onAdRenderSuccess to have run first, because
 * it places adView. Exposure and click report to both the app's listener and stateListener under
 * the source name "jd".
 */
package com.bravonor.adsdk.jzt;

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
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Loads a JD (JZT) splash ad in the constructor, waiting configTime seconds at most, and shows its
 * rendered view with a skip view of its own and the shared 5-second countdown. It shows itself on
 * load unless load and show are split or serial-parallel mode is on.
 */
public class JztSplashAd implements JadListener {

    private Activity activity;
    private String adZoneId;
    private KjSplashAdListener splashAdListener;
    private ViewGroup viewGroup;
    private AdStateListener stateListener;
    /**
     * Not used here; it is passed unchanged to stateListener.error when the load fails.
     */
    private int errorTime;
    private KpState kpState;
    /**
     * When true, the last load failure is saved in ConfigPrefs under "splashError".
     */
    private boolean isErrorBack;
    private String adType;
    /**
     * Stays null until onAdRenderSuccess; showAd adds it to the layout.
     */
    private View adView;
    private boolean isReady = false;

    public JztSplashAd(Activity activity, String adZoneId, KjSplashAdListener splashAdListener, ViewGroup viewGroup,
                       AdStateListener stateListener, int configTime, int errorTime, KpState kpState, boolean isErrorBack,
                       String adType) {
        this.activity = activity;
        this.adZoneId = adZoneId;
        this.splashAdListener = splashAdListener;
        this.viewGroup = viewGroup;
        this.stateListener = stateListener;
        this.errorTime = errorTime;
        this.kpState = kpState;
        this.isErrorBack = isErrorBack;
        this.adType = adType;
        // configTime becomes the SDK's tolerate time. The load starts last, after all the fields
        // are assigned, because the callbacks read them.
        JadPlacementParams params = new JadPlacementParams.Builder().setPlacementId(adZoneId).setTolerateTime(configTime).build();
        new JadSplash(activity, params, this).loadAd();
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Must follow onAdRenderSuccess, since adView is needed here. It replaces everything in
     * viewGroup with a wrapper layout.
     */
    public void showAd() {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.addView(adView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        roundView skip = new roundView(activity);
        // The skip view is added after the ad, so it draws on top of the full-size ad view.
        layout.addView(skip);
        viewGroup.removeAllViews();
        viewGroup.addView(layout);
        splashAdListener.onAdShow();
        SplashCountDown.start(5, splashAdListener, activity, skip);
    }

    /**
     * Nothing is done here; readiness and the show are driven by onAdRenderSuccess, once a view
     * exists.
     */
    @Override
    public void onAdLoadSuccess() {
    }

    @Override
    public void onAdLoadFailed(int code, String error) {
        // In serial-parallel mode the container is left as it is, so a view placed by another
        // source is not cleared.
        if (viewGroup != null && !GlobalConstants.isSerialParallel) {
            viewGroup.removeAllViews();
        }
        GlobalConstants.collectionNum--;
        if (isErrorBack) {
            // Stored as "code:error"; for example, code 5 with error "x" is saved as "5:x".
            ConfigPrefs.putStringValue(activity, "splashError", code + ":" + error);
        }
        stateListener.error("jd", code + ":" + error, "", adZoneId, code + "", errorTime);
        if (kpState != null) {
            kpState.onAdLoaded("error", adType, "");
        }
    }

    @Override
    public void onAdRenderSuccess(View view) {
        adView = view;
        if (!GlobalConstants.isSerialParallel) {
            splashAdListener.onADLoaded();
        }
        isReady = true;
        if (kpState != null) {
            kpState.onAdLoaded("success", adType, "");
        }
        // Showing straight away happens only when load and show are not split and serial-parallel
        // mode is off; otherwise the caller checks isReady and calls showAd.
        if (!GlobalConstants.IS_LOADSHOW_SPLIT && !GlobalConstants.isSerialParallel) {
            showAd();
        }
    }

    @Override
    public void onAdExposure() {
        splashAdListener.onADExposure();
        stateListener.show("jd", adZoneId, "splash", 0);
    }

    @Override
    public void onAdClicked() {
        // 点击即关闭开屏
        splashAdListener.onAdClick();
        splashAdListener.onAdDismiss();
        // Cancelled after onAdDismiss so that the countdown cannot dismiss the splash a second
        // time.
        SplashCountDown.cancelCountDown();
        stateListener.click("jd", adZoneId, "splash", 0);
    }
}
