/*
 * Loads self-rendered native ads through the GDT SDK and wraps each one as a "tx"
 * NativeElementData2 for the app. The constructor creates a NativeUnifiedAD with the zone id and
 * the listener field, then asks for adNum ads in one request. onADLoaded passes the whole wrapped
 * list to reqSuccess. On onNoAD the state listener always gets the code and message, and the app
 * is told only when spareType is empty.
 */
package com.bravonor.adsdk.splash4;

import android.app.Activity;

import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GDT self-rendered native ads ("tx"), asked for adNum at a time.
 */
public class GdtNativeAd {
    private Activity mActivity;
    private NativeAdListener2 listener;
    private NativeListener nativeListener;
    private String adZoneId;
    private String spareType;
    private int errorTime;

    public GdtNativeAd(Activity context, NativeAdListener2 nativeAdListener2, NativeListener nativeListener, String gdtAppId, String adZoneId, Integer adNum, String spareType, int errorTime) {
        mActivity = context;
        this.listener = nativeAdListener2;
        this.nativeListener = nativeListener;
        this.adZoneId = adZoneId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        // The loader is not stored, and results arrive only through unifiedListener. Field
        // initialisers run before the constructor body, so that listener is already set here.
        new NativeUnifiedAD(mActivity, adZoneId, unifiedListener).loadData(adNum);
    }

    private NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> ads) {
            List<NativeAdResponse2> aditems = new ArrayList<>();
            for (NativeUnifiedADData ad : ads) {
                NativeElementData2 nativeElementData2 = new NativeElementData2(mActivity, ad, "tx");
                // Each ad gets its own 32-character id. adZoneId is stored as the union zone id,
                // so later reports name the GDT zone.
                nativeElementData2.setNative_uuid(UUID.randomUUID().toString().replaceAll("-", ""));
                nativeElementData2.setNativeAdListener2(listener);
                nativeElementData2.setNativeElementListener(nativeListener);
                nativeElementData2.setUnionAdZoneId(adZoneId);
                aditems.add(nativeElementData2);
            }
            listener.reqSuccess(aditems);
        }

        @Override
        public void onNoAD(AdError adError) {
            // Only an empty spareType sends the message to the app.
            if ("".equals(spareType)) {
                listener.reqError(adError.getErrorMsg());
            }
            // The GDT error code is turned into a string to match the reporting call.
            nativeListener.error("tx", adError.getErrorMsg(), spareType, adZoneId, adError.getErrorCode() + "", errorTime);
        }
    };
}
