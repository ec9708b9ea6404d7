/*
 * Loads native feed ads for one ad zone by first asking the server which ad network to use, then
 * building that network's loader. requestAd sends the encoded switch request. onReqSuccess decodes
 * the reply into switchData and calls loadAd with the primary source and ids. Every loader reports
 * back through the shared NativeListener, whose error method reports the failure and calls loadAd
 * again with the spare source and ids. The uuid taken from the switch reply tags the later show,
 * click and exception reports, and several loadAd branches read switchData, so it must be set
 * before loadAd runs.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.BDAd.BdNativeAd;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitializer;
import com.bravonor.adsdk.Utils.AndroidUtil;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.csj.CsjAdListener;
import com.bravonor.adsdk.csj.CsjNativeAd;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.splash.OtherNativeAd;
import com.bravonor.adsdk.nativead.PengTaiNativeRequest;
import com.bravonor.adsdk.splash2.KjNativeAd;
import com.bravonor.adsdk.splash3.KsNativeAd2;
import com.bravonor.adsdk.splash4.GdtNativeAd;

import java.util.UUID;

/**
 * Acts as its own ReqCallBack, so the switch reply and the replies to event and exception reports
 * all arrive at onReqSuccess and onReqFailed. Only type 1 is acted on there.
 */
public class BravonorNativeAd implements ReqCallBack {

    private Activity activity;
    /**
     * uuid stays null until a switch reply or a switch failure sets it.
     */
    private String adZoneId, uuid, errorTag;
    private NativeAdListener2 adListener;
    private long startTime;
    /**
     * Count of ads taken from the slot and handed unchanged to each loader that accepts a count.
     */
    private Integer adNum = 0;
    private SwitchData switchData;
    /**
     * Attempt number, starting at 1. It is the adIndex of the first attempt and of switch failure
     * reports, and it grows by one on each fallback.
     */
    private int retryCount = 1;

    /**
     * Only stores the slot values. Nothing is requested until requestAd is called.
     */
    public BravonorNativeAd(Activity activity, DrawSlot drawSlot, NativeAdListener2 adListener) {
        this.activity = activity;
        this.adZoneId = drawSlot.getAdZoneId();
        this.adListener = adListener;
        this.adNum = drawSlot.getAdNum();

    }

    /**
     * One listener shared by all loaders of this object, so each attempt's failures, shows and
     * clicks come back through the same three methods.
     */
    private NativeListener listener = new NativeListener() {
        @Override
        public void error(String type, String msg, String spareType, String zoneId, String code, int adIndex) {

            // adIndex is the attempt number, so the reported message reads like "2:msg" for the
            // spare attempt.
            AdHttpClient.reportException(activity, PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(activity, "exception", adZoneId, type, adIndex + ":" + msg, zoneId, code, uuid, 0)), BravonorNativeAd.this);

            errorTag = "";
            // A failed switch request or answer is only reported: the app has heard reqError, and
            // switchData may be an earlier load's.
            if (switchData != null && !"switch".equals(type)) {
                // retryCount counts fallbacks, but the spare attempt's index comes from adIndex +
                // 1. For example, a first attempt with index 1 fails and the spare runs as index
                // 2.
                retryCount++;
                // The failed type is passed as oldSource so loadAd can skip re-initialising an SDK it
                // just set up. spareType becomes "", so the fallback attempt has no further spare
                // and its failures reach the app through reqError.
                loadAd(spareType, type, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), adIndex + 1);
            }
        }

        @Override
        public void show(String type, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
            // Reported under this object's adZoneId rather than a zone id from the loader, with an
            // empty productType.
            reportEvent("show", type, adZoneId, products, product, "", activeType, sdkConfirm, spareType);
        }

        @Override
        public void click(String type, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
            // Clicks are reported like shows, also with an empty productType.
            reportEvent("click", type, adZoneId, products, "0", "", activeType, sdkConfirm, spareType);

        }
    };

    /**
     * Builds the event JSON with the shared uuid, encodes it with PayloadCodec and sends it. The
     * reply goes to onReqSuccess or onReqFailed, which ignore it because it is not type 1.
     */
    private void reportEvent(String event, String type, String adZoneId, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
        AdHttpClient.reportEvent(activity, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(activity, event, adZoneId, products, uuid, type, productType, activeType, sdkConfirm, spareType)), this);
    }

    /**
     * Picks a loader by type. oldSource is the type of the attempt that just failed, or "" on the
     * first attempt. Branches that depend on an external SDK check for its class first. When the
     * SDK is missing, the app gets reqError only if no spare is left (spareType ""), and error()
     * is then called to report the failure and possibly fall back.
     */
    private void loadAd(String type, String oldSource, String spareType, String appId, String codeZoneId, int adIndex) {
        if ("kj".equals(type)) {
            // The kj and pt branches do no class check and no SDK initialisation here.
            new KjNativeAd(activity, adZoneId, adNum, adListener, listener, spareType, adIndex, switchData.getConfirmAgain());
        } else if ("tx".equals(type)) {
            // 判断是否引入了广点通sdk
            if (SdkUtils.isClassAvailable("com.qq.e.ads.nativ.NativeUnifiedAD")) {
                // Unlike bd, the tx SDK is initialised on every attempt, including a tx fallback
                // after a tx failure.
                AdSdkInitializer.initGdtSdk(activity, appId);//初始化广点通sdk
                new GdtNativeAd(activity, adListener, listener, appId, codeZoneId, adNum, spareType, adIndex);
            } else {
                Log.e("AdSDK", "GDT sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    adListener.reqError("GDT sdk not import , will do nothing");
                }
                listener.error("tx", "GDT sdk not import , will do nothing", spareType, codeZoneId, "0", adIndex);
            }
        } else if ("bd".equals(type)) {
            // 判断是否引入了百度sdk
            if (SdkUtils.isClassAvailable("com.baidu.mobads.sdk.api.BaiduNativeManager")) {
                // Skips initialisation when the failed attempt was also bd, so a bd spare reuses
                // the SDK that was just set up.
                if (!"bd".equals(oldSource)) {
                    AdSdkInitializer.initBaiduSdk(activity, appId);
                }
                new BdNativeAd(activity, adListener, listener, appId, codeZoneId, spareType, adIndex);
            } else {
                Log.e("AdSDK", "BD sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    adListener.reqError("BD sdk not import , will do nothing");
                }
                listener.error("bd", "BD sdk not import , will do nothing", spareType, codeZoneId, "0", adIndex);
            }
        } else if ("pt".equals(type)) {
            new PengTaiNativeRequest(activity, adListener, listener, adZoneId, appId, codeZoneId, adNum, spareType, adIndex);
        } else if ("tt".equals(type)) {
            //判断是否引入穿山甲sdk
            if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdNative")) {
                // The loader is built only in the init callback. A failed init is handled the same
                // way as a missing SDK.
                AdSdkInitializer.initTTAdSdk(activity, appId, new CsjAdListener() {
                    @Override
                    public void onInitSuccess() {
                        // switchData is read when the callback runs, not when loadAd was called.
                        new CsjNativeAd(activity, codeZoneId, adListener, listener, adNum, spareType, adIndex, switchData.getConfirmAgain());
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        if ("".equals(spareType)) {
                            adListener.reqError(code + ":" + msg);
                        }
                        listener.error("tt", code + ":" + msg, spareType, codeZoneId, "", adIndex);
                    }
                });
            } else {
                Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    adListener.reqError("CSJ sdk not import , will do nothing");
                }
                listener.error("tt", "CSJ sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("ks".equals(type)) {// 快手
            //判断是否引入快手sdk
            if (SdkUtils.isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                AdSdkInitializer.initKuaishouSdk(activity, appId);//初始化快手sdk
                new KsNativeAd2(activity, adListener, listener, appId, codeZoneId, adZoneId, adNum, spareType, adIndex);
            } else {
                Log.e("AdSDK", "KS sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    adListener.reqError("KS sdk not import , will do nothing");
                }
                listener.error("ks", "KS sdk not import , will do nothing", spareType, codeZoneId, "0", adIndex);
            }
        } else {
            //查找其他sdk
            // A type that matches no branch and is not found by containsApi fails like a missing
            // SDK. "" ends the fallback chain.
            if (AndroidUtil.containsApi(type)) {
                //找到则创建广告方法
                new OtherNativeAd(activity, adListener, listener, adZoneId, codeZoneId, type, adNum, spareType, adIndex, switchData.getConfirmAgain());
            } else if (!"".equals(type)) {
                if ("".equals(spareType)) {
                    adListener.reqError("unknown ad source " + type);
                }
                listener.error(type, "unknown ad source " + type, spareType, codeZoneId, "0", adIndex);
            }
        }
    }

    @Override
    public void onReqFailed(int type, String msg) {
        // Only the switch request (type 1) is handled. Failed event or exception reports are
        // ignored.
        if (type == 1) {
            Log.i("return","switch_f:"+msg);
            // A random id is made so the exception report below still has a uuid when no switch
            // reply arrived.
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            // The app is told first. The error call that follows only reports, because type
            // "switch" never triggers a fallback.
            adListener.reqError(msg);
            listener.error("switch", msg, "", "", "", retryCount);
        }
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        if (type == 1) {
            Log.i("interface_time", "Native_AD_switch：" + (System.currentTimeMillis() - startTime));
            // Gson returns null for empty input, and in that case nothing further happens: no
            // loader is built and no callback is made.
            switchData = new Gson().fromJson(PayloadCodec.decode(result.toString()), SwitchData.class);
            if (switchData != null) {
                // An empty or missing server uuid is replaced by a random 32-character one, so show, click
                // and exception reports share one id.
                uuid = TextUtils.isEmpty(switchData.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : switchData.getUuid();
                if ("200".equals(switchData.getCode())) {
                    // The first attempt uses the primary ids and passes oldSource "", so every SDK
                    // initialisation in loadAd runs.
                    loadAd(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), retryCount);
                } else {
                    // A non-200 code calls reqError; the error call below reports it and tries no
                    // spare network.
                    String msg = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                    // A missing code is reported as "0" and a missing message as a fixed text.
                    String code = switchData.getCode() != null ? switchData.getCode() : "0";
                    String spareType = switchData.getSpareType() != null ? switchData.getSpareType() : "";
                    adListener.reqError(msg);
                    listener.error("switch", msg, spareType, "", code, retryCount);
                }

            }
        }
    }


    public void requestAd() {
        // startTime is used only to log how long the switch request took.
        startTime = System.currentTimeMillis();
        // The literal "xxl" is sent as the ad kind of the switch request.
        AdHttpClient.requestSwitch(activity, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(activity, "switch", adZoneId, "xxl")), this);
    }

}
