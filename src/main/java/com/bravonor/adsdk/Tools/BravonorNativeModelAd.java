/*
 * Loads templated native ads sized in pixels, using the same flow as the feed loader: a switch
 * request, a primary network, and one pass to the spare network through ModelListener.error. On
 * each attempt loadAd first resets width and height from the slot's KJADSize, then fits them to
 * the chosen network: kj and tx go through adjustSize with the reply's codeScale ratio, tt gets 0
 * for an automatic height, and bd and ks get no size. requestAd first checks a no-ad period kept
 * in ConfigPrefs and fails at once inside it. Otherwise it resets retryCount and sends the switch
 * request.
 */
package com.bravonor.adsdk.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.BDAd.BdNativeModelAd;
import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitializer;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.DateUtil;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.ScreenUtil;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.csj.CsjAdListener;
import com.bravonor.adsdk.csj.CsjNativeModelAd;
import com.bravonor.adsdk.global.KJADSize;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.splash2.KjNativeModelAd;
import com.bravonor.adsdk.splash3.KsNativeModelAd;
import com.bravonor.adsdk.splash4.GdtNativeModelAd;

import java.util.UUID;

/**
 * Serves as the ReqCallBack for its own switch request and its reports. Only type 1 replies are
 * acted on.
 */
public class BravonorNativeModelAd implements ReqCallBack {

    private Context context;
    private String adZoneId, uuid, errorTag;
    private NativeModelListener modelCallback;
    private long startTime;
    private Integer adNum = 0;
    private SwitchData switchData;
    /**
     * Working size for the current attempt. It is rewritten from drawSlot at the start of every
     * loadAd.
     */
    int width = 0, height = 0;
    private DrawSlot drawSlot;
    /**
     * Attempt number. requestAd resets it to 1, and each fallback adds one.
     */
    private int retryCount = 1;

    public BravonorNativeModelAd(Context context, DrawSlot drawSlot, NativeModelListener callback) {
        this.context = context;
        this.adZoneId = drawSlot.getAdZoneId();
        this.modelCallback = callback;
        this.drawSlot = drawSlot;
        this.adNum = drawSlot.getAdNum();
    }


    private ModelListener modelListener = new ModelListener() {

        @Override
        public void error(String type, String msg, String spareType, String zoneId, String code, int adIndex) {
            AdHttpClient.reportException(context, PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(context, "exception", adZoneId, type, adIndex + ":" + msg, zoneId, code, uuid, 0)), BravonorNativeModelAd.this);

            errorTag = "";
            // The fallback re-reads the spare ids, ad count and codeScale from the same switch
            // response. spareType "" marks it as the last attempt. A failed switch, which the app
            // has heard of, tries no spare.
            if (switchData != null && !"switch".equals(type)) {
                retryCount++;
                // The spare attempt gets a fresh copy of the slot size, because loadAd reloads
                // width and height first.
                loadAd(spareType, type, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(),
                        Integer.valueOf(switchData.getAdNum()), switchData.getCodeScale(), adIndex + 1);
            }
        }

        @Override
        public void show(String type, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
            // Unlike the feed loader, the loader's productType is passed on to the event report.
            reportEvent("show", type, adZoneId, products, product, productType, activeType, sdkConfirm, spareType);
        }

        @Override
        public void click(String type, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
            reportEvent("click", type, adZoneId, products, product, productType, activeType, sdkConfirm, spareType);

        }
    };

    /**
     * Swaps placeholder sizes for real ones. FULL_WIDTH becomes the screen width. AUTO_HEIGHT
     * becomes width divided by the codeScale ratio, except for tx, which keeps AUTO_HEIGHT. A
     * codeScale without exactly one ":" leaves AUTO_HEIGHT unchanged.
     */
    private void adjustSize(String codeScale, String type) {
        if (width == KJADSize.FULL_WIDTH) {
            width = ScreenUtil.getScreenWidth(context);
        }
        if (height == KJADSize.AUTO_HEIGHT) {
            // codeScale must be non-null whenever height is AUTO_HEIGHT, because it is split
            // before the type is checked.
            String[] split = codeScale.split(":");
            if ("tx".equals(type)) {
                height = KJADSize.AUTO_HEIGHT;
            } else {
                if (split.length == 2) {
                    // Example: a width of 1080 and codeScale "16:9" give 1080 / 1.7778 ≈ 607.5,
                    // which the int cast truncates to 607.
                    height = (int) (width / (Float.valueOf(split[0]) / Float.valueOf(split[1])));
                }
            }
        }
    }

    private void reportEvent(String event, String type, String adZoneId, int products, String product, String productType, String activeType, String sdkConfirm, String spareType) {
        AdHttpClient.reportEvent(context, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(context, event, adZoneId, products, uuid, type, productType, activeType, sdkConfirm, spareType)), this);
    }

    private void loadAd(String type, String oldSource, String spareType, String
            appId, String codeZoneId, int switchAdNum, String codeScale, int adIndex) {

        // The size is reset so a fallback does not inherit the width and height adjusted for the
        // previous network.
        width = drawSlot.getKjadSize().getWidth();
        height = drawSlot.getKjadSize().getHeight();

        if ("kj".equals(type)) {
            adjustSize(codeScale, type);
            new KjNativeModelAd(context, adZoneId, width, height, adNum, modelCallback, modelListener, spareType, adIndex, switchData.getConfirmAgain());
        } else if ("bd".equals(type)) {
            // 判断是否引入了百度sdk
            if (SdkUtils.isClassAvailable("com.baidu.mobads.sdk.api.BaiduNativeManager")) {
                if (!"bd".equals(oldSource)) {
                    AdSdkInitializer.initBaiduSdk(context, appId);
                }
                // The bd loader gets no width or height.
                new BdNativeModelAd(context, codeZoneId, appId, modelCallback, modelListener, spareType, adIndex);
            } else {
                Log.e("AdSDK", "BD sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    modelCallback.reqError("BD sdk not import , will do nothing");
                }
                modelListener.error("bd", "BD sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("tx".equals(type)) {
            // 判断是否引入了广点通sdk
            if (SdkUtils.isClassAvailable("com.qq.e.ads.nativ.NativeExpressAD")) {
                // Only height can change for tx, since adjustSize keeps AUTO_HEIGHT for that type,
                // while FULL_WIDTH still becomes the screen width.
                adjustSize(codeScale, type);
                // GDT init is skipped when the attempt that just failed was also tx. oldSource must be
                // non-null here.
                if (!oldSource.equals("tx")) {
                    AdSdkInitializer.initGdtSdk(context, appId);
                }
                new GdtNativeModelAd(context, modelCallback, modelListener, appId, codeZoneId, width, height, adNum, spareType, adIndex);
            } else {
                Log.e("AdSDK", "GDT sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    modelCallback.reqError("GDT sdk not import , will do nothing");
                }
                modelListener.error("tx", "GDT sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("tt".equals(type)) {
            //判断是否引入穿山甲sdk
            if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdNative")) {
                // For tt an automatic height is passed as 0 rather than derived from codeScale.
                if (height == KJADSize.AUTO_HEIGHT) {
                    height = 0;
                }
                if (width == KJADSize.FULL_WIDTH) {
                    width = ScreenUtil.getScreenWidth(context);
                }
                // The loader is built only once init succeeds. A failed init reaches the app only
                // when no spare remains.
                AdSdkInitializer.initTTAdSdk(context, appId, new CsjAdListener() {
                    @Override
                    public void onInitSuccess() {
                        new CsjNativeModelAd(context, codeZoneId, modelCallback, modelListener,
                                width, height, adNum, spareType, adIndex, switchData.getConfirmAgain());
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        if ("".equals(spareType)) {
                            modelCallback.reqError(code + ":" + msg);
                        }
                        modelListener.error("tt", code + ":" + msg, spareType, codeZoneId, "", adIndex);
                    }
                });
            } else {
                Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    modelCallback.reqError("CSJ sdk not import , will do nothing");
                }
                modelListener.error("tt", "CSJ sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("ks".equals(type)) {// 快手
            //判断是否引入快手sdk
            if (SdkUtils.isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                // The ks SDK is initialised on every attempt, and its loader gets no size.
                AdSdkInitializer.initKuaishouSdk(context, appId);
                new KsNativeModelAd(context, codeZoneId, modelCallback, modelListener, adNum, spareType, adIndex);
            } else {
                Log.e("AdSDK", "KS sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    modelCallback.reqError("KS sdk not import , will do nothing");
                }
                modelListener.error("ks", "KS sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if (!"".equals(type)) {
            // A source with no loader fails like a missing SDK. "" ends the fallback chain.
            if ("".equals(spareType)) {
                // The app hears of an unknown source only when it is the last attempt.
                modelCallback.reqError("unknown ad source " + type);
            }
            modelListener.error(type, "unknown ad source " + type, spareType, codeZoneId, "", adIndex);
        }
    }


    @Override
    public void onReqFailed(int type, String msg) {
        // The failure is reported before the app is told, the reverse of the feed loader's order.
        // Type "switch" means no fallback.
        if (type == 1) {
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            modelListener.error("switch", msg, "", "", "", retryCount);
            modelCallback.reqError(msg);
        }
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        if (type == 1) {
            Log.i("interface_time", "Native_Model_AD_switch：" + (System.currentTimeMillis() - startTime));
            // A reply that Gson parses to null ends the request with no callback to the app.
            switchData = new Gson().fromJson(PayloadCodec.decode(result.toString()), SwitchData.class);
            if (switchData != null) {
                // An empty or missing server uuid is replaced by a random 32-character one for all later
                // reports.
                uuid = TextUtils.isEmpty(switchData.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : switchData.getUuid();
                if ("200".equals(switchData.getCode())) {
                    // The first attempt passes oldSource "", so the bd and tx initialisations both
                    // run.
                    loadAd(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(),
                            switchData.getCodeZoneId(), Integer.valueOf(switchData.getAdNum()), switchData.getCodeScale(), retryCount);
                } else {
                    String msg = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                    String code = switchData.getCode() != null ? switchData.getCode() : "0";
                    String spareType = switchData.getSpareType() != null ? switchData.getSpareType() : "";
                    modelCallback.reqError(msg);
                    modelListener.error("switch", msg, spareType, "", code, retryCount);
                }

            }
        }
    }


    public void requestAd() {
        // Timestamp of the last video shown, read from ConfigPrefs.
        long lastShowTime = ConfigPrefs.getLongValue(context, "lastVideoShowTime");
        // A stored noAdTime of 0 is treated as 30. The refusal message states the period in
        // minutes.
        int noAdTime = ConfigPrefs.getIntValue(context, "noAdTime") == 0 ? 30 : ConfigPrefs.getIntValue(context, "noAdTime");

        boolean timeDiffAtLeast = DateUtil.isTimeDiffAtLeast(lastShowTime, System.currentTimeMillis(), noAdTime);

        // Inside the no-ad period the app gets reqError, and no switch request or report is sent.
        if (!timeDiffAtLeast){
            // 免广告时间内不请求广告
            modelCallback.reqError("您已获得" + noAdTime + "分钟免广告权益");
            return;
        }

        startTime = System.currentTimeMillis();
        // Reset so each new request starts again at attempt 1, even when this object is reused.
        retryCount = 1;
        AdHttpClient.requestSwitch(context, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(context, "switch", adZoneId, "xxl")), this);
    }

}
