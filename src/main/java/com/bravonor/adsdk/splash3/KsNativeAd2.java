/*
 * Loads native ads through the Kuaishou SDK and wraps each one as a "ks" NativeElementData2 for
 * the app. The constructor builds a scene from posId and adNum and starts the load with the
 * listener field. All loaded ads go to reqSuccess as one list. An error always reaches the state
 * listener and reaches the app only when spareType is empty.
 */
package com.bravonor.adsdk.splash3;

import android.app.Activity;

import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Kuaishou native ads ("ks"), asked for adNum at a time. The position id must be numeric.
 */
public class KsNativeAd2 {
    private Activity mActivity;
    private NativeAdListener2 listener;
    private NativeListener nativeListener;
    private String posId;
    private String spareType;
    private int errorTime;

    public KsNativeAd2(Activity context, NativeAdListener2 nativeAdListener2, NativeListener nativeListener, String ksAppId, String posId, String adZoneId, Integer adNum, String spareType, int errorTime) {
        mActivity = context;
        this.listener = nativeAdListener2;
        this.nativeListener = nativeListener;
        this.posId = posId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)).adNum(adNum).build();
        // nativeAdListener is a field initialiser, and Java runs field initialisers before the
        // constructor body, so it is already set when it is passed here.
        KsAdSDK.getLoadManager().loadNativeAd(scene, nativeAdListener);
    }

    private KsLoadManager.NativeAdListener nativeAdListener = new KsLoadManager.NativeAdListener() {
        @Override
        public void onNativeAdLoad(List<KsNativeAd> ads) {
            List<NativeAdResponse2> aditems = new ArrayList<>();
            for (KsNativeAd ad : ads) {
                NativeElementData2 nativeElementData2 = new NativeElementData2(mActivity, ad, "ks");
                // Each ad gets its own 32-character id. posId is stored as the union zone id, so
                // later reports name the Kuaishou position.
                nativeElementData2.setNative_uuid(UUID.randomUUID().toString().replaceAll("-", ""));
                nativeElementData2.setNativeAdListener2(listener);
                nativeElementData2.setNativeElementListener(nativeListener);
                nativeElementData2.setUnionAdZoneId(posId);
                aditems.add(nativeElementData2);
            }
            listener.reqSuccess(aditems);
        }

        @Override
        public void onError(int code, String msg) {
            // Only an empty spareType sends the message to the app.
            if ("".equals(spareType)) {
                // When spareType is not empty, the error is only recorded in the state listener
                // call below.
                listener.reqError(msg);
            }
            // The int code is turned into a string to match the reporting call.
            nativeListener.error("ks", msg, spareType, posId, code + "", errorTime);
        }
    };
}
