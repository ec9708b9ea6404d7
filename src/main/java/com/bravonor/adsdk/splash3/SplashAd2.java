/*
 * Loads one splash ad through the KsAdSDK load manager on construction and places it into the
 * caller's container. On success the ad view is built with an interaction listener and loaded is
 * set. Unless isSerialParallel is on, listener.onADLoaded fires, and if IS_LOADSHOW_SPLIT is also
 * off, showAd runs at once; otherwise the caller calls showAd after isLoaded returns true. showAd
 * wraps the ad view and the optional close view in a private RelativeLayout, starts the countdown
 * and attaches the wrapper to the container. Load and show errors always go to adStateListener, go
 * to listener only under the conditions below, and load results are also given to the optional
 * KpState.
 */
package com.bravonor.adsdk.splash3;

import android.content.Context;
import android.os.Handler;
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
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashAd2 {


    private Context context;
    /**
     * Set only in the success callback and never reset.
     */
    private boolean loaded = false;
    private String posId;
    private String slotName;
    private ViewGroup container;
    private View adView;
    private KjSplashAdListener listener;
    private AdStateListener adStateListener;
    private roundView closeView;
    private int adPosition;
    private KpState stateListener;
    /**
     * When true, load errors are saved to ConfigPrefs under "splashError" instead of being passed
     * to listener.onFailed.
     */
    private boolean logErrors = false;
    /**
     * Passed back unchanged to KpState with each load result.
     */
    private String posTag;
    /**
     * Created by loadAd; wraps the ad view and close view so both can be moved into the container
     * in one step.
     */
    private RelativeLayout adContainer;

    public SplashAd2(Context context, String posId, KjSplashAdListener kjSplashAdListener,
                     AdStateListener adStateListener, ViewGroup viewGroup, String bravonorSlotName, int adLogSlotID, roundView closeView) {
        this.context = context;
        this.posId = posId;
        this.listener = kjSplashAdListener;
        this.adStateListener = adStateListener;
        this.container = viewGroup;
        this.slotName = bravonorSlotName;
        this.adPosition = adLogSlotID;
        this.closeView = closeView;
        // Loading starts right away, so callbacks can fire once the constructor returns.
        loadAd();
    }

    public SplashAd2(Context context, String posId, KjSplashAdListener kjSplashAdListener,
                     AdStateListener adStateListener, ViewGroup viewGroup, int adLogSlotID, roundView closeView, KpState stateListener,
                     boolean logErrors, String posTag) {
        this.context = context;
        this.posId = posId;
        this.listener = kjSplashAdListener;
        this.adStateListener = adStateListener;
        this.container = viewGroup;
        // slotName is not set here and stays null, so every "".equals(slotName) test fails and
        // listener.onFailed is never called for ads built this way.
        this.adPosition = adLogSlotID;
        this.closeView = closeView;
        this.stateListener = stateListener;
        this.logErrors = logErrors;
        this.posTag = posTag;
        loadAd();
    }


    private void loadAd() {
        // Created before the request so showAd always has a wrapper to fill.
        adContainer = new RelativeLayout(context);
        adContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A posId that is not a valid long makes Long.parseLong throw NumberFormatException before
        // any listener is called.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
        if (scene == null) {
            if ("".equals(slotName)) {
                listener.onFailed("快手广告位id生成对象为空");
            }
            adStateListener.error("ks", "快手广告位id生成对象为空", slotName, posId, "", adPosition);
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                //把父布局中的view直接移除
                if (container != null && !GlobalConstants.isSerialParallel) {
                    // In serial-parallel mode the container is left as it is.
                    container.removeAllViews();
                }
                // Decremented once per load error.
                GlobalConstants.collectionNum--;
                if (logErrors) {
                    // The stored form is "code:msg"; the listener and adStateListener get code and
                    // msg joined with no separator, for example code 5 with "timeout" gives
                    // "5:timeout" here but "5timeout" there.
                    ConfigPrefs.putStringValue(context, "splashError", code + ":" + msg);
                } else {
                    if ("".equals(slotName)) {
                        listener.onFailed(code + msg);
                    }
                }
                adStateListener.error("ks", code + msg, slotName, posId, code + "", adPosition);
                if (stateListener != null) {
                    // KpState is optional and is told "error" only for load errors, not show
                    // errors.
                    stateListener.onAdLoaded("error", posTag, "");
                }
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // The view is kept in adView so showAd can attach it later.
                adView = ksSplashScreenAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        // A click also counts as a dismissal, and the shared countdown is
                        // cancelled so it cannot dismiss a second time.
                        listener.onAdClick();
                        listener.onAdDismiss();
                        //关闭自定义倒计时
                        SplashCountDown.cancelCountDown();
                        adStateListener.click("ks", posId, "splash", 0);
                    }

                    @Override
                    public void onAdShowError(int code, String msg) {
                        //把父布局中的view直接移除
                        if (container != null) {
                            container.removeAllViews();
                        }
                        if ("".equals(slotName)) {
                            listener.onFailed(msg);
                        }
                        adStateListener.error("ks", msg, slotName, posId, code + "", adPosition);
                    }


                    @Override
                    public void onAdShowStart() {
                        // Reports twice: "ks_Present" with onAdShow at once, then "ks" with
                        // onADExposure 400 ms later.
                        adStateListener.show("ks_Present", posId, "splash", 0);
                        listener.onAdShow();
                        // The Handler is tied to the looper of the thread running this callback,
                        // which the delayed report below runs on.
                        Handler handler = new Handler() {
                        };
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adStateListener.show("ks", posId, "splash", 0);
                                listener.onADExposure();
                            }
                        }, 400);
                    }

                    @Override
                    public void onAdShowEnd() {


                    }


                    @Override
                    public void onSkippedAd() {

                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }
                });
                // In serial-parallel mode the load is reported only through KpState.
                if (!GlobalConstants.isSerialParallel) {
                    listener.onADLoaded();
                }
                // Automatic display needs both flags off.
                if (!GlobalConstants.IS_LOADSHOW_SPLIT && !GlobalConstants.isSerialParallel) {
                    showAd();
                }
                // Set after the automatic showAd, so isLoaded is true by the time KpState hears
                // "success".
                loaded = true;
                if (stateListener != null) {
                    stateListener.onAdLoaded("success", posTag, "");
                }
            }
        });

    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Needs a successful load first: before it, adView is null and this throws. Each call clears
     * the container, so calling it again replaces what was there.
     */
    public void showAd() {
        //添加之前先把之前的view移除，避免重复添加
        container.removeAllViews();
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//设置广告view从0，0开始，全屏填充父容器
        // A view can have only one parent, so the old parent is emptied before adView is added;
        // this removes that parent's other children too.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        adContainer.addView(adView);
        if (closeView != null) {
            // The close view is detached by itself, leaving its old parent's other children in
            // place.
            if (closeView.getParent() != null) {
                ((ViewGroup) closeView.getParent()).removeView(closeView);
            }
            // Added after adView so it draws on top. The shared SplashCountDown is then started
            // with a count of 5, and onAdClicked cancels it.
            adContainer.addView(closeView);
            //配置按钮倒计时
            SplashCountDown.start(5, listener, context, closeView);
        }
        //添加之前先把之前的view移除，避免重复添加
        if (adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeAllViews();
        }

        // The wrapper is attached last, once it is detached from any earlier parent, so the
        // container ends up holding only this ad.
        container.addView(adContainer);
    }

}
