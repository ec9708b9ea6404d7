/*
 * Asks the SDK's server for one zone's native ads and turns the reply into items the app can
 * render. The constructor sends the encoded request at once, with this object as the callback.
 * onReqSuccess decodes and parses the reply, gives each kept ad a fresh id and the two listeners,
 * and passes the wrapped list to reqSuccess in one call. A non-200 reply and a transport failure
 * both go through fail, which always reports to the state listener and tells the app only when
 * spareType is empty.
 */
package com.bravonor.adsdk.splash2;

import android.app.Activity;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeData;
import com.bravonor.adsdk.bean.NativeElementData;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.http.AdHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Native ads from the own server ("kj"): asks for the zone's ads and hands them to the app, at most
 * adNum of them. Only request code 0 is acted on.
 */
public class KjNativeAd implements ReqCallBack<String> {
    private Activity mActivity;
    private String adZoneId;
    private Integer adNum;
    private NativeAdListener2 listener;
    private NativeListener nativeListener;
    private String spareType;
    /**
     * errorTime is not used here; it is passed unchanged into every error report.
     */
    private int errorTime;
    private int confirmAgain;

    public KjNativeAd(Activity activity, String adZoneId, Integer adNum, NativeAdListener2 nativeAdListener2, NativeListener nativeListener, String spareType, int errorTime, int confirmAgain) {
        mActivity = activity;
        this.adZoneId = adZoneId;
        this.adNum = adNum;
        this.listener = nativeAdListener2;
        this.nativeListener = nativeListener;
        this.spareType = spareType;
        this.errorTime = errorTime;
        this.confirmAgain = confirmAgain;
        // The request leaves from the constructor, after every field above is set, so a callback
        // never sees an unset field. The zone id is wrapped in JSON with the "xxl" action and
        // encoded before it is sent.
        AdHttpClient.requestAd(mActivity, PayloadCodec.encode(AdRequestBuilder.buildZoneActionJson(mActivity, "xxl", adZoneId)), this);
    }

    @Override
    public void onReqSuccess(int code, String result) {
        if (code == 0) {
            // The reply is decoded before Gson parses it. If the parse gives null, the method
            // returns here with no callback to either listener.
            NativeData data = new Gson().fromJson(PayloadCodec.decode(result), NativeData.class);
            if (data == null) {
                return;
            }
            if ("200".equals(data.getCode())) {
                List<NativeElementData> ads = data.getBeanList();
                // Example: adNum 3 with 5 ads keeps the first three; adNum 3 with 2 ads keeps
                // both. subList is a view over the parsed list, not a copy.
                ads = adNum < ads.size() ? ads.subList(0, adNum) : ads;
                List<NativeAdResponse2> aditems = new ArrayList<>();
                for (NativeElementData ad : ads) {
                    // One id per ad, with dashes removed to leave 32 hex digits. It is set on both
                    // the raw ad and its wrapper so their show and click reports can be matched.
                    String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    // The own ad reports its show and click itself, through the same listeners.
                    ad.setSwitch_xxl("kj");
                    ad.setNativeUuid(uuid);
                    ad.setConfirmAgain(confirmAgain);
                    ad.setNativeAdListener2(listener);
                    ad.setNativeListener(nativeListener);
                    NativeElementData2 nativeElementData2 = new NativeElementData2(mActivity, ad, "kj");
                    nativeElementData2.setNative_uuid(uuid);
                    nativeElementData2.setNativeAdListener2(listener);
                    nativeElementData2.setNativeElementListener(nativeListener);
                    nativeElementData2.setUnionAdZoneId(adZoneId);
                    aditems.add(nativeElementData2);
                }
                listener.reqSuccess(aditems);
            } else {
                // A missing code falls back to "0" and a missing message to a fixed default text,
                // so the error report never receives null for either.
                fail(data.getCode() != null ? data.getCode() : "0", data.getMsg() != null ? data.getMsg() : "未知错误");
            }
        }
    }

    @Override
    public void onReqFailed(int code, String msg) {
        if (code == 0) {
            // Transport failures have no server code, so they are reported with an empty code.
            fail("", msg);
        }
    }

    private void fail(String code, String msg) {
        // Only an empty spareType sends the message to the app.
        if ("".equals(spareType)) {
            listener.reqError(msg);
        }
        nativeListener.error("kj", msg, spareType, adZoneId, code, errorTime);
    }
}
