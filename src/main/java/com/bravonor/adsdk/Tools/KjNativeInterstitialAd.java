/*
 * Loads and shows an interstitial ad for one placement by asking a server which ad network to use,
 * then building that network's interstitial wrapper. loadAd releases the previous wrapper and
 * calls getRequest, which checks a cooldown before sending a switch request. The reply arrives in
 * onReqSuccess or onReqFailed, which record the reply and call adLoad. The shared adStateListener
 * reports show, click and error events to the server, and after a load error it calls adLoad again
 * with the spare app and code IDs from the reply. adSource, mData and uuid carry state between
 * these callbacks, so showAd only reaches a wrapper after a load has set them.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.BDAd.BdNativeInterstitialAd;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitializer;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.DateUtil;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.csj.CsjAdListener;
import com.bravonor.adsdk.tt.TtNativeInterstitial;
import com.bravonor.adsdk.splash2.KjNativeInterstitial;
import com.bravonor.adsdk.splash3.KsNativeInterstitial;
import com.bravonor.adsdk.splash4.GdtNativeInterstitial;

import java.util.UUID;

public class KjNativeInterstitialAd implements ReqCallBack {

    private Activity activity;
    private KjInterstitialADListener listener;
    private String adSource = "";
    private String placement;
    /**
     * Attempt index for the current load. getRequest resets it to 1 and each fallback adds one,
     * but adLoad receives the failing weight plus one rather than this value.
     */
    private int count = 1;



    private KsNativeInterstitial ksNativeInterstitial;     // 快手插屏

    private TtNativeInterstitial ttNativeInterstitial;     // 头条插屏

    private BdNativeInterstitialAd bdNativeInterstitialAd;  // 百度插屏

    private GdtNativeInterstitial gdtNativeInterstitial;    // 广点通插屏

    private KjNativeInterstitial kjNativeInterstitial;      // 自有插屏



    /**
     * Request id attached to every event and exception report. It comes from the switch reply, or
     * is generated when the reply lacks one or the request failed.
     */
    private String uuid;
    /**
     * Set just after the switch request is sent and used only to log the request's round-trip time
     * in onReqSuccess.
     */
    private long reqTime;
    /**
     * Last parsed switch reply, null until the first one arrives. The error handler reads the
     * spare IDs from it, and the tt branches read the confirm flag from it.
     */
    private SwitchData mData;

    /**
     * Handed to every network wrapper, so that wrapper's show, click and error callbacks come back
     * here tagged with the wrapper's source, IDs and weight.
     */
    private AdStateListener adStateListener = new AdStateListener() {
        @Override
        public void show(String type, String appID, String codeID, int weight) {
            reportEvent("show", type, placement, weight, "0", appID, codeID);
        }

        @Override
        public void click(String type, String appID, String codeID, int weight) {
            reportEvent("click", type, placement, weight, "0", appID, codeID);
        }

        @Override
        public void error(String type, String error,String spareType, String appID, String codeID, int weight) {
            // The weight is prefixed to the error text, so weight 1 with error "timeout" is sent
            // as "1:timeout".
            AdHttpClient.reportException(activity,
                    PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(activity,
                            "exception",
                            placement,
                            type,
                            weight+":"+error,
                            appID,
                            codeID,
                            uuid,
                            weight)),
                    KjNativeInterstitialAd.this);

            // a failed switch has no source to fall back from, and the host has already been told
            if (mData != null && !"switch".equals(type)) {
                // No check on count is made here, so every non-switch error starts another spare
                // load, each one with the index raised by one (1, then 2, then 3).
                count++;
                // fall back to the spare source; the failed source is passed on as the previous one
                adLoad("", spareType, type, mData.getSpareAppID(), mData.getSpareCodeZoneId(), weight + 1);
            }
        }

    };

    /**
     * Only stores its arguments; nothing is requested until loadAd is called.
     */
    public KjNativeInterstitialAd(Activity activity, String codeID, KjInterstitialADListener listener) {
        this.activity = activity;
        this.placement = codeID;
        this.listener = listener;

    }

    /**
     * Cooldown gate: compares the stored last video show time with now against an interval from
     * preferences. A stored interval of 0 is replaced by 30, and when the gap is too short the
     * host gets that interval as its failure message, for example "30".
     */
    private void getRequest() {
        long value = ConfigPrefs.getLongValue(activity, "lastVideoShowTime");
        int intValue = 0;
        if (ConfigPrefs.getIntValue(activity, "") == 0) {
            intValue = 30;
        } else {
            intValue = ConfigPrefs.getIntValue(activity, "");
        }
        if (DateUtil.isTimeDiffAtLeast(value, System.currentTimeMillis(), intValue)) {
            // Resetting to 1 makes each new load start its report weights at 1, whatever earlier
            // loads reached.
            count = 1;
            // The reply returns through this object's ReqCallBack methods, which act only on type
            // 1.
            AdHttpClient.requestSwitch(activity, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(activity, "switch", placement, "inScreen")), this);
            reqTime = System.currentTimeMillis();
        } else {
            listener.onFailed("" + intValue + "");
        }
    }

    private void reportEvent(String event, String source,
                                     String adZoneId, int index,
                                     String ext, String appID, String codeID) {
        AdHttpClient.reportEvent(activity, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(activity, event,
                adZoneId, index, uuid, source, "", appID, codeID, "")),
                KjNativeInterstitialAd.this);
    }

    /**
     * The parameter order is spareType, then type. The error handler passes the failed source's
     * spare type as type and an empty spare type, so the fallback load itself tells the host when
     * its SDK is missing. adSource is set before the SDK check, so showAd and destroy dispatch on
     * it even when loading fails.
     */
    private void adLoad(String spareType, String type, String oldSource, String appid, String codeId, int adIndex) {
        adSource = type;
        if (!"".equals(type)) {
            if ("".equals(type)) {
                if (SdkUtils.isClassAvailable("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")) {

                    if (!oldSource.equals("")) {
                        AdSdkInitializer.initGdtSdk(activity, appid);
                    }
                    gdtNativeInterstitial = null;
                    gdtNativeInterstitial = new GdtNativeInterstitial(activity, listener, adStateListener, codeId, spareType, adIndex);

                }else {
                    Log.e("AdSDK", "GDT sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("GDT sdk not import , will do nothing");
                    }
                    adStateListener.error("", "GDT sdk not import , will do nothing",spareType, codeId, "", adIndex);
                }
            } else if ("tt".equals(type)) {
                // The CSJ SDK is detected by checking whether its class is on the classpath, so an
                // app built without that SDK reaches the else branch instead of crashing.
                if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdNative")) {
                    // The SDK is initialized only when the previous source was not tt. A fallback
                    // from tt to tt reuses the running SDK and builds the wrapper at once.
                    if (oldSource.equals("tt") == false) {
                        AdSdkInitializer.initTTAdSdk(activity, appid, new CsjAdListener() {
                            @Override
                            public void onInitSuccess() {
                                ttNativeInterstitial = null;
                                // This runs asynchronously after initialization, so showAd called
                                // before it completes finds a null wrapper and does nothing.
                                ttNativeInterstitial = new TtNativeInterstitial(activity, codeId, listener, adStateListener, spareType, adIndex,mData.getConfirmAgain());
                            }

                            @Override
                            public void onInitFailed(int code, String msg) {
                                // The host is told directly only when no spare type exists;
                                // otherwise the error call below starts the fallback and the host
                                // hears from the spare attempt.
                                if ("".equals(spareType)) {
                                    listener.onFailed(code + ":" + msg);
                                }
                                adStateListener.error("tt",code+":"+msg,spareType, codeId, "", adIndex);
                            }
                        });
                    } else {
                        ttNativeInterstitial = null;
                        ttNativeInterstitial = new TtNativeInterstitial(activity, codeId, listener, adStateListener, spareType, adIndex,mData.getConfirmAgain());
                    }
                }else {
                    Log.e("AdSDK","CSJ sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("CSJ sdk not import , will do nothing");
                    }
                    adStateListener.error("tt", "CSJ sdk not import , will do nothing",spareType, codeId, "", adIndex);
                }
            } else if ("".equals(type)) {
                if (SdkUtils.isClassAvailable("com.baidu.mobads.sdk.api.InterstitialAd")) {
                    if (!"".equals(oldSource)) {
                        AdSdkInitializer.initBaiduSdk(activity, appid);
                    }
                    bdNativeInterstitialAd = null;
                    bdNativeInterstitialAd = new BdNativeInterstitialAd(activity, listener, adStateListener, codeId, spareType, adIndex);

                } else {
                    Log.e("AdSDK", "BD sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("BD sdk not import , will do nothing");
                    }
                    adStateListener.error("", "BD sdk not import , will do nothing",spareType, codeId, "", adIndex);
                }
            } else if ("".equals(type)) {
                if (SdkUtils.isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                    // Unlike the other branches, this one initializes the Kuaishou SDK on every
                    // load, whatever the previous source.
                    AdSdkInitializer.initKuaishouSdk(activity, appid);
                    ksNativeInterstitial = new KsNativeInterstitial(activity,listener,adStateListener,codeId,spareType,adIndex);
                }else {
                    Log.e("AdSDK", "KS sdk not import , will do nothing");
                    if ("".equals(spareType)) {
                        listener.onFailed("KS sdk not import , will do nothing");
                    }
                    adStateListener.error("", "KS sdk not import , will do nothing",spareType, codeId, "0", adIndex);
                }

            }
        }
    }


    /**
     * Dispatches on adSource. For tt it destroys the wrapper and nulls it, so a later showAd does
     * nothing until the next load builds a new one.
     */
    public void destroy() {
        switch (adSource) {
            case "tt":
                if (ttNativeInterstitial != null) {
                    ttNativeInterstitial.destroy();
                    ttNativeInterstitial = null;
                }
                break;
            case "":
                if (gdtNativeInterstitial != null) {
                    gdtNativeInterstitial.destroy();
                    gdtNativeInterstitial = null;
                }
                break;
        }

    }

    public void loadAd() {
        // The previous ad is released before the new switch request, so a reload does not keep the
        // old tt wrapper alive.
        destroy();
        getRequest();
    }

    @Override
    public void onReqFailed(int type, String msg) {
        // A new uuid is made because no reply supplied one. The error is tagged "switch", so the
        // listener reports it without attempting a fallback, and the host is told here.
        if (type == 1) {
            Log.i("return", "switch_f:" + msg);
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            adStateListener.error("switch", msg,"","", "", count);
            listener.onFailed(msg);
        }
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        if (type == 1) {
            Log.i("interface_time","interstitial_switch："+(System.currentTimeMillis()-reqTime));
            // The payload is decoded with PayloadCodec before Gson parses it; a null parse result
            // ends handling silently, without telling the host.
            mData = new Gson().fromJson(PayloadCodec.decode(result.toString()), SwitchData.class);
            if (mData != null) {
                // The generated id is a random UUID with its four dashes removed, leaving 32 hex
                // characters.
                uuid = TextUtils.isEmpty(mData.getUuid()) ? (UUID.randomUUID().toString().replaceAll("-", "")) : mData.getUuid();
                if ("200".equals(mData.getCode())) {
                    // The starting load passes count, 1 after getRequest, as the first weight, and
                    // a null spare type is turned into an empty string.
                    adLoad(mData.getSpareType() != null ? mData.getSpareType() : "", mData.getSource(), "", mData.getAppID(), mData.getCodeZoneId(), count);
                } else {
                    // The server's code, or "0" when absent, is sent in the codeID slot of the
                    // exception report, and the appID slot is left empty.
                    String msg = "";
                    String code = "0";
                    String spareType = "";
                    if (mData.getMsg() != null) {
                        msg = mData.getMsg();
                    }
                    if (mData.getCode() != null) {
                        code = mData.getCode();
                    }
                    if (mData.getSpareType() != null) {
                        spareType = mData.getSpareType();
                    }
                    listener.onFailed(msg);
                    adStateListener.error("switch", msg,spareType,"", code, count);
                }

            }
        }

    }
    /**
     * The keys ("tt", "tx", "bd", "ks", "kj") are compared with adSource, which holds the source
     * from the switch reply or the fallback. A null wrapper, such as one whose SDK is missing or
     * whose tt init has not finished, makes this a no-op.
     */
    public void showAd() {
        switch (adSource) {
            case "tt":
                if (ttNativeInterstitial != null) {
                    ttNativeInterstitial.show();
                }
                break;
            case "tx":
                if (gdtNativeInterstitial != null) {
                    gdtNativeInterstitial.show();
                }
                break;
            case "bd":
                if (bdNativeInterstitialAd != null) {
                    bdNativeInterstitialAd.showBDAd();
                }
                break;
            case "ks":
                if (ksNativeInterstitial != null) {
                    ksNativeInterstitial.show();
                }
                break;

            case "kj":
                if (kjNativeInterstitial != null) {
                    kjNativeInterstitial.show();
                }
                break;

        }
    }
}
