/*
 * Loads a video patch ad, using the same switch request, loader callbacks and spare fallback as
 * the native loaders, but only the "tx" source has a loader. requestAd sends the switch request
 * with the kind "videoPatch". onReqSuccess stores switchData and the uuid and then calls loadAd.
 * The loader's failures come back through the shared listener, which reports them and retries with
 * the spare ids. Durations set through setMinVideoDuration are applied to the loader when it is
 * built, so they must be set before the switch reply arrives.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.NativeAdVideoPatchListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitializer;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.splash4.GdtVideoPatchAd;

import java.util.UUID;

/**
 * Receives the switch reply and the replies to its own reports. Only type 1 is acted on.
 */
public class BravonorNativeVideoPatchAd implements ReqCallBack {

    private Activity activity;
    /**
     * patchType is sent as the ad kind in the switch request.
     */
    private String adZoneId, patchType = "videoPatch", uuid;
    private NativeAdVideoPatchListener adListener;
    /**
     * Taken from the slot with no default, and passed unchanged to the loader.
     */
    private Integer adNum;
    private SwitchData switchData;
    /**
     * Starts at 1 and grows by one on each fallback. It is never reset, so calling requestAd again
     * on the same object starts with the count where it left off.
     */
    private int retryCount = 1;

    public BravonorNativeVideoPatchAd(Activity activity, DrawSlot drawSlot, NativeAdVideoPatchListener adListener) {
        this.activity = activity;
        this.adZoneId = drawSlot.getAdZoneId();
        this.adListener = adListener;
        this.adNum = drawSlot.getAdNum();

    }

    /**
     * Shared by every attempt's loader, so one error method drives the whole fallback chain.
     */
    private NativeListener listener = new NativeListener() {
        @Override
        public void error(String type, String msg, String spareType, String zoneId, String code, int adIndex) {

            AdHttpClient.reportException(activity, PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(activity, "exception", adZoneId, type, adIndex + ":" + msg, zoneId, code, uuid, 0)), BravonorNativeVideoPatchAd.this);

            // Falls back to the spare network from the switch response. spareType "" makes that
            // the last attempt, so its failures reach the app via reqError. A failed switch, which
            // the app has heard of, tries no spare.
            if (switchData != null && !"switch".equals(type)) {
                retryCount++;
                // loadAd acts only on "tx", so a spare of any other type, "" included, starts
                // nothing further.
                loadAd(spareType, type, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), adIndex + 1);
            }
        }

        @Override
        public void show(String type, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
            reportEvent("show", type, adZoneId, products, product, "", activeType, sdkConfirm, spareType);
        }

        @Override
        public void click(String type, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
            // Clicks are reported with an empty productType, like shows.
            reportEvent("click", type, adZoneId, products, "0", "", activeType, sdkConfirm, spareType);

        }
    };

    private void reportEvent(String event, String type, String adZoneId, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
        AdHttpClient.reportEvent(activity, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(activity, event, adZoneId, products, uuid, type, productType, activeType, sdkConfirm, spareType)), this);
    }

    /**
     * Any type other than "tx" falls through with no loader, no report and no callback.
     */
    private void loadAd(String type, String oldSource, String spareType, String appId, String codeZoneId, int adIndex) {
        if ("tx".equals(type)) {
            // 判断是否引入了广点通sdk
            if (SdkUtils.isClassAvailable("com.qq.e.ads.nativ.NativeUnifiedAD")) {
                // The SDK is initialised on every attempt, even when the failed attempt was also
                // tx.
                AdSdkInitializer.initGdtSdk(activity, appId);
                GdtVideoPatchAd gdtAd = new GdtVideoPatchAd(activity, adListener, listener, codeZoneId, adNum, spareType, adIndex);
                // Both durations default to 0 and are copied onto the loader right after it is
                // built.
                gdtAd.setMinVideoDuration(minVideoDuration);
                gdtAd.setMaxVideoDuration(maxVideoDuration);
            } else {
                Log.e("AdSDK", "GDT sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    adListener.reqError("GDT sdk not import , will do nothing");
                }
                listener.error("tx", "GDT sdk not import , will do nothing", spareType, codeZoneId, "0", adIndex);
            }
        }
    }

    @Override
    public void onReqFailed(int type, String msg) {
        if (type == 1) {
            // A random id is made so the exception report below still carries a uuid.
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            // The app is told first. Type "switch" then stops the fallback in error().
            adListener.reqError(msg);
            listener.error("switch", msg, "", "", "", retryCount);
        }
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        if (type == 1) {
            switchData = new Gson().fromJson(PayloadCodec.decode(result.toString()), SwitchData.class);
            if (switchData != null) {
                uuid = TextUtils.isEmpty(switchData.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : switchData.getUuid();
                // A non-200 code calls reqError, and the error call below only reports it.
                if ("200".equals(switchData.getCode())) {
                    // The first attempt uses the primary ids, with retryCount as its index.
                    loadAd(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), retryCount);
                } else {
                    String msg = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                    String code = switchData.getCode() != null ? switchData.getCode() : "0";
                    String spareType = switchData.getSpareType() != null ? switchData.getSpareType() : "";
                    adListener.reqError(msg);
                    listener.error("switch", msg, spareType, "", code, retryCount);
                }

            }
        }
    }


    /**
     * No timing is recorded and retryCount is not reset before the switch request is sent.
     */
    public void requestAd() {
        AdHttpClient.requestSwitch(activity, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(activity, "switch", adZoneId, patchType)), this);
    }

    /**
     * Read when loadAd runs, not when they are set.
     */
    private int minVideoDuration = 0;
    private int maxVideoDuration = 0;

    /**
     * Sets both bounds together. The values are handed to the loader unchanged.
     */
    public void setMinVideoDuration(int minVideoDuration, int maxVideoDuration) {
        this.minVideoDuration = minVideoDuration;
        this.maxVideoDuration = maxVideoDuration;
    }

}
