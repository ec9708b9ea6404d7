/*
 * Loads one GDT unified interstitial as soon as it is constructed and forwards the SDK's callbacks
 * to two listeners. The host's KjInterstitialADListener hears of load, show, click and dismiss,
 * and AdStateListener gets reports under the "tx" tag. The host calls show after onAdLoadComplete
 * and destroy when done; failures reach the host only when spareType is empty.
 */
package com.bravonor.adsdk.splash4;

import android.app.Activity;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Wraps one GDT interstitial request. Loading starts in the constructor; showing waits for show.
 */
public class GdtNativeInterstitial {
    private KjInterstitialADListener listener;
    private AdStateListener adStateListener;
    private String codeId;
    /**
     * Empty means no backup source follows this one; any other value holds back onFailed, but the
     * error is still reported.
     */
    private String spareType;
    private int errorTime;
    private UnifiedInterstitialAD interstitialAD;

    public GdtNativeInterstitial(Activity activity, KjInterstitialADListener listener, AdStateListener adStateListener, String codeId, String spareType, int errorTime) {
        this.listener = listener;
        this.adStateListener = adStateListener;
        this.codeId = codeId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        // gdtListener is a field initializer, so it is already assigned when the constructor body
        // runs and the SDK gets a non-null listener here.
        interstitialAD = new UnifiedInterstitialAD(activity, codeId, gdtListener);
        interstitialAD.loadAD();
    }

    private UnifiedInterstitialADListener gdtListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            listener.onAdLoadComplete();
        }

        @Override
        public void onNoAD(AdError error) {
            // only the last source in line tells the app
            if ("".equals(spareType)) {
                listener.onFailed(error.getErrorMsg());
            }
            adStateListener.error("tx", error.getErrorMsg(), spareType, codeId, error.getErrorCode() + "", errorTime);
        }

        @Override
        public void onADExposure() {
            listener.onAdShow();
            // Show and click reports carry the "inScreen" type and a fixed 0.
            adStateListener.show("tx", codeId, "inScreen", 0);
        }

        @Override
        public void onADClicked() {
            listener.onAdClick();
            adStateListener.click("tx", codeId, "inScreen", 0);
        }

        @Override
        public void onADClosed() {
            listener.onAdDismiss();
        }
    };

    public void show() {
        interstitialAD.show();
    }

    public void destroy() {
        interstitialAD.destroy();
    }
}
