/*
 * Loads draw-style native ads for the zone held in a DrawSlot. loadDrawModelAd checks the ad-free
 * window in preferences and sends a "NativeDraw" switch request. In onReqSuccess the decoded
 * answer selects the tt or ks draw wrapper through loadAdBySource. Wrappers report click, show and
 * error through nativeListener, which sends reports to the server. On each error after a usable
 * switch answer it also loads the spare source. The host's drawListener is called on every
 * failure, including those followed by a spare attempt.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.DrawModelListener;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitializer;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.DateUtil;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.splash3.KsDrawAd;
import com.bravonor.adsdk.csj.CsjAdListener;
import com.bravonor.adsdk.h.TTDrawAd;
import com.bravonor.adsdk.http.AdHttpClient;

import java.util.UUID;

public class BravonorDrawModelAd implements ReqCallBack {

    private DrawSlot drawSlot;
    private Activity activity;
    /**
     * Id attached to reports; taken from the switch answer or generated randomly.
     */
    private String requestId;
    /**
     * Last decoded switch answer; supplies the spare ids, adNum and confirm setting used by
     * fallback and wrappers.
     */
    private SwitchData switchData;

    private DrawModelListener drawListener;

    /**
     * Starts at 1 and grows by one for each spare attempt.
     */
    private int requestIndex = 1;

    public BravonorDrawModelAd(Activity activity, DrawSlot drawSlot, DrawModelListener drawModelListener) {
        this.activity = activity;
        this.drawSlot = drawSlot;
        this.drawListener = drawModelListener;
    }

    /**
     * Encodes the event JSON, including requestId and the old ids passed by the wrapper, and sends
     * it with this object as callback.
     */
    private void reportEvent(String eventType, String adSource, String adControlAdZoneId, int adIndex,
                             String thirdTitle, String appId, String adZoneId, String oldId, String oldZoneId) {
        AdHttpClient.reportEvent(activity, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(activity, eventType, adControlAdZoneId, adIndex, requestId, adSource, appId, adZoneId, oldId, oldZoneId)), this);
    }

    /**
     * Shared callback given to each draw wrapper; reports use the slot's zone id as the control
     * zone.
     */
    private NativeListener nativeListener = new NativeListener() {
        @Override
        public void click(final String source, int adIndex, String thirdTitle, String appId, String adZoneId, final String oldId, final String oldZoneId) {
            reportEvent("click", source, drawSlot.getAdZoneId(), adIndex, thirdTitle, appId, adZoneId, oldId, oldZoneId);
        }

        @Override
        public void show(final String source, int adIndex, String thirdTitle, String appId, String adZoneId, final String oldId, final String oldZoneId) {
            reportEvent("show", source, drawSlot.getAdZoneId(), adIndex, thirdTitle, appId, adZoneId, oldId, oldZoneId);
        }

        @Override
        public void error(String adSource, String errorMsg, String otherSource, String appId, String codeZoneId, int adIndex) {
            // The exception index argument is 0; the real attempt number is prefixed to the
            // message instead, e.g. adIndex 1 and "timeout" give "1:timeout".
            AdHttpClient.reportException(activity, PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(activity, "exception", drawSlot.getAdZoneId(), adSource, adIndex + ":" + errorMsg, appId, codeZoneId, requestId, 0)), BravonorDrawModelAd.this);

            // retry with the spare source from the switch response; a failed switch, which the app
            // has heard of, tries none
            if (switchData != null && !"switch".equals(adSource)) {
                requestIndex++;
                loadAdBySource(otherSource, adSource, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), Integer.valueOf(switchData.getAdNum()), adIndex + 1);
            }
        }
    };

    private void loadAdBySource(String source, String oldSource, String spareType, String appId, String codeZoneId, int adNum, int adIndex) {
        if ("tt".equals(source)) {
            if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdNative")) {
                // The CSJ SDK is initialized on every attempt here; the draw ad is created only
                // after init succeeds.
                AdSdkInitializer.initTTAdSdk(activity, appId, new CsjAdListener() {
                    @Override
                    public void onInitSuccess() {

                        new TTDrawAd(activity, codeZoneId, drawSlot, drawListener, nativeListener, adIndex, spareType, switchData.getConfirmAgain());

                    }

                    @Override
                    public void onInitFailed(int code, String msg) {

                        // Init failure is reported to the host and then through
                        // nativeListener.error, which may start the spare source.
                        drawListener.onError(code + ":" + msg);
                        nativeListener.error("tt", code + ":" + msg, spareType, codeZoneId, "0", adIndex);

                    }
                });
            } else {
                Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                drawListener.onError("CSJ sdk not import , will do nothing");
                nativeListener.error("tt", "CSJ sdk not import , will do nothing", spareType, codeZoneId, "0", adIndex);
            }
        } else if ("ks".equals(source)) {
            if (SdkUtils.isClassAvailable("com.kwad.sdk.api.KsDrawAd")) {
                // Kuaishou init runs synchronously before the draw ad is built.
                AdSdkInitializer.initKuaishouSdk(activity, appId);
                new KsDrawAd(activity, codeZoneId, drawSlot, drawListener, nativeListener, adIndex, spareType);
            } else {
                Log.e("AdSDK", "KS sdk not import , will do nothing");
                drawListener.onError("KS sdk not import , will do nothing");
                nativeListener.error("ks", "KS sdk not import , will do nothing", spareType, codeZoneId, "0", adIndex);
            }
        }
    }

    /**
     * A stored noAdTime of 0 becomes 30; inside the window the host gets an error quoting that
     * number and no request is sent.
     */
    public void loadDrawModelAd() {
        long lastShowTime = ConfigPrefs.getLongValue(activity, "lastVideoShowTime");

        long now = System.currentTimeMillis();

        int noAdTime;

        if (ConfigPrefs.getIntValue(activity, "noAdTime") == 0) {
            noAdTime = 30;
        } else {
            noAdTime = ConfigPrefs.getIntValue(activity, "noAdTime");
        }

        if (DateUtil.isTimeDiffAtLeast(lastShowTime, now, noAdTime)) {
            // The answer returns to onReqSuccess or onReqFailed with type 1.
            AdHttpClient.requestSwitch(activity, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(activity, "switch", drawSlot.getAdZoneId(), "NativeDraw")), this);
        } else {
            drawListener.onError("您已获得" + noAdTime + "分钟免广告权益");
        }
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        if (type == 1) {
            String json = PayloadCodec.decode(result.toString());

            switchData = new Gson().fromJson(json, SwitchData.class);

            if (switchData != null) {

                // An empty or missing uuid is replaced by a random 32-character id made by removing the
                // dashes from a UUID.
                requestId = TextUtils.isEmpty(switchData.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : switchData.getUuid();

                // Any code other than "200" is reported through drawListener and
                // nativeListener.error, which loads no spare type.
                if ("200".equals(switchData.getCode())) {

                    // The spare type goes to the wrapper, and adNum from the answer is parsed with
                    // Integer.valueOf.
                    loadAdBySource(switchData.getSource(), "", switchData.getSpareType(), switchData.getAppID(), switchData.getCodeZoneId(), Integer.valueOf(switchData.getAdNum()), requestIndex);
                } else {
                    String msg = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                    String code = switchData.getCode() != null ? switchData.getCode() : "0";
                    String spareType = switchData.getSpareType() != null ? switchData.getSpareType() : "";
                    drawListener.onError(msg);
                    // The "switch" source stops nativeListener from loading a spare; the server
                    // code is passed in the codeZoneId slot.
                    nativeListener.error("switch", msg, spareType, "", code, requestIndex);
                }

            }

        }
    }

    /**
     * Only switch failures are handled; a new random requestId is set before the exception report
     * so it carries an id.
     */
    @Override
    public void onReqFailed(int type, String msg) {
        if (type == 1) {
            Log.i("return", "switch_f:" + msg);
            requestId = UUID.randomUUID().toString().replaceAll("-", "");
            nativeListener.error("switch", msg, "", "", "", requestIndex);
            drawListener.onError(msg);
        }
    }

}
