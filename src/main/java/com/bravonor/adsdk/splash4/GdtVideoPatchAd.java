/*
 * Requests adNum GDT self-rendered ads and wraps each as a NativeVideoPatchData tagged "tx" with
 * its own 32-character uuid, then hands the list to reqSuccess. bind attaches an event listener to
 * each ad. Through it, exposure and click reach the host and are reported to the state listener
 * under "videoPatch" with that ad's uuid. On no ad, reqError fires only when spareType is empty;
 * the error is reported either way.
 */
package com.bravonor.adsdk.splash4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bravonor.adsdk.Interface.NativeAdVideoPatchListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Interface.NativeVideoPatchAdResponse;
import com.bravonor.adsdk.bean.NativeVideoPatchData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GDT video patch ad: self-rendered video ads handed over as "tx" NativeVideoPatchData. The load
 * starts on the next main-thread turn, so the video duration bounds set right after the
 * constructor go with the request. Exposure and click reach the host and the state listener.
 */
public class GdtVideoPatchAd {

    private Activity activity;
    private NativeAdVideoPatchListener adListener;
    private NativeListener nativeListener;
    private String codeZoneId;
    private String spareType;
    private int errorTime;
    private NativeUnifiedAD nativeUnifiedAD;

    public GdtVideoPatchAd(Activity activity, NativeAdVideoPatchListener adListener, NativeListener nativeListener, String codeZoneId,
                           final Integer adNum, String spareType, int errorTime) {
        this.activity = activity;
        this.adListener = adListener;
        this.nativeListener = nativeListener;
        this.codeZoneId = codeZoneId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        nativeUnifiedAD = new NativeUnifiedAD(activity, codeZoneId, unifiedListener);
        // Posting defers loadData until the current main-thread work ends. setMinVideoDuration and
        // setMaxVideoDuration, called in that same turn right after the constructor, reach the
        // NativeUnifiedAD before the request is made.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                nativeUnifiedAD.loadData(adNum);
            }
        });
    }

    /**
     * Forwards to the NativeUnifiedAD created in the constructor, so it can be called as soon as
     * the constructor returns.
     */
    public void setMinVideoDuration(int minVideoDuration) {
        nativeUnifiedAD.setMinVideoDuration(minVideoDuration);
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        nativeUnifiedAD.setMaxVideoDuration(maxVideoDuration);
    }

    private NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> ads) {
            List<NativeVideoPatchAdResponse> beans = new ArrayList<>();
            for (NativeUnifiedADData ad : ads) {
                NativeVideoPatchData bean = new NativeVideoPatchData(activity, ad, "tx");
                // Random UUID with its hyphens removed, leaving 32 hex digits.
                bean.setNative_uuid(UUID.randomUUID().toString().replaceAll("-", ""));
                bind(ad, bean);
                beans.add(bean);
            }
            // reqSuccess gets the list after every ad is bound; an empty list from the SDK passes
            // through as an empty list.
            adListener.reqSuccess(beans);
        }

        @Override
        public void onNoAD(AdError adError) {
            if ("".equals(spareType)) {
                adListener.reqError(adError.getErrorMsg());
            }
            nativeListener.error("tx", adError.getErrorMsg(), spareType, codeZoneId, adError.getErrorCode() + "", errorTime);
        }
    };

    /**
     * bean is final and captured, so each listener reports the uuid of its own ad rather than the
     * last one in the loop.
     */
    private void bind(NativeUnifiedADData ad, final NativeVideoPatchData bean) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                adListener.onADExposed();
                nativeListener.show("tx", 0, "", "", codeZoneId, "videoPatch", bean.getNative_uuid());
            }

            @Override
            public void onADClicked() {
                adListener.onADClicked();
                nativeListener.click("tx", 0, "", "", codeZoneId, "videoPatch", bean.getNative_uuid());
            }
        });
    }
}
