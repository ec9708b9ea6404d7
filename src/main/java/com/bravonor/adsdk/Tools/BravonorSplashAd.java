/*
 * Runs one splash request. requestAd sends the encoded switch body, and AdHttpClient answers on
 * this object through onReqSuccess or onReqFailed. A "200" answer builds a ParallelSplashAdLoader
 * that receives adStateListener, so each show, click and error the loader reports is turned into
 * an encoded server report here. Any other answer, or a failed request, goes to
 * splashListener.onFailed and is reported as a "switch" error. All reports of one splash share
 * uuid, which is set only once the switch has answered, and showAd does nothing before the loader
 * exists.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.bean.newSwitchData;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.view.roundView;

import java.util.UUID;

/**
 * Loads a splash ad: requestAd asks the server for the splash switch, whose sources the
 * ParallelSplashAdLoader races; the loader shows the ad it picks. Show, click and error reports of
 * every source go back to the server.
 */
public class BravonorSplashAd implements ReqCallBack {

    private Activity activity;
    private ViewGroup adContainer;
    /**
     * uuid stays null until onReqSuccess or onReqFailed runs; every report built after that
     * carries the same value.
     */
    private String adZoneId, uuid;
    private roundView skipView;
    private KjSplashAdListener splashListener;
    private int adWidth, adHeight;
    private ParallelSplashAdLoader loader;

    public BravonorSplashAd(Activity activity, ViewGroup adContainer, String adZoneId, roundView skipView,
                            KjSplashAdListener splashListener, int adWidth, int adHeight) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.adZoneId = adZoneId;
        this.skipView = skipView;
        this.splashListener = splashListener;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    /**
     * Handed to the loader so its sources report through this object; each callback passes its
     * report straight to AdHttpClient. The event and exception reports also name this object as
     * their callback, so their answers arrive in onReqSuccess and onReqFailed as well.
     */
    private AdStateListener adStateListener = new AdStateListener() {
        @Override
        public void show(String source, String appId, String codeZoneId, int adIndex) {
            reportEvent("show", source, adIndex, appId, codeZoneId);
        }

        @Override
        public void click(String source, String appId, String codeZoneId, int adIndex) {
            reportEvent("click", source, adIndex, appId, codeZoneId);
        }

        @Override
        public void error(String adSource, String adError, String otherSource, String appId, String codeZoneId, int adIndex) {
            // The message goes out as "index:error", e.g. adIndex 2 and "timeout" give
            // "2:timeout"; appId lands under "zoneId" and codeZoneId under "code" in the body.
            AdHttpClient.reportException(activity, PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(activity, "exception", adZoneId, adSource, adIndex + ":" + adError, appId, codeZoneId, uuid, adIndex)), BravonorSplashAd.this);
        }
    };

    private void reportEvent(String event, String source, int adIndex, String appId, String codeZoneId) {
        // The event name becomes "action", appId is sent under "activeType" and codeZoneId under
        // "sdkConfirm", while productType and spareType go out empty.
        AdHttpClient.reportEvent(activity, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(activity, event, adZoneId, adIndex, uuid, source, "", appId, codeZoneId, "")), this);
    }

    public void requestAd() {
        AdHttpClient.requestSwitch(activity, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(activity, "switch", adZoneId, "splash")), this);
    }

    /**
     * Shows the picked ad when the host splits load and show (GlobalConstants.IS_LOADSHOW_SPLIT).
     */
    public void showAd() {
        // Before a "200" switch answer the loader is null, so the call does nothing.
        if (loader != null) {
            loader.showLoadedAd();
        }
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        // Only type 1, the switch response, is acted on.
        if (type == 1) {
            // The body is decoded before it is parsed, and it is parsed twice: SwitchData for
            // code, msg and uuid, and newSwitchData for the loader.
            String json = PayloadCodec.decode(result.toString());
            SwitchData switchData = new Gson().fromJson(json, SwitchData.class);
            // A body that Gson reads as null, e.g. an empty one, ends here without calling
            // splashListener.
            if (switchData == null) {
                return;
            }
            // An empty server uuid is replaced by a random UUID with its dashes removed, which
            // leaves 32 hex characters.
            uuid = "".equals(switchData.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : switchData.getUuid();
            if ("200".equals(switchData.getCode())) {
                // the sources load side by side; the loader alone decides what is shown
                GlobalConstants.isSerialParallel = true;
                loader = new ParallelSplashAdLoader(activity, adContainer, adZoneId, skipView, adStateListener, splashListener,
                        adWidth, adHeight, new Gson().fromJson(json, newSwitchData.class));
            } else {
                // For a non-"200" answer, the server's msg, or "未知错误" when it has none, goes to
                // the host and into a "switch" exception report with index 1 and the answer's code
                // under "code".
                String msg = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                splashListener.onFailed(msg);
                adStateListener.error("switch", msg, "", "", switchData.getCode(), 1);
            }
        }
    }

    @Override
    public void onReqFailed(int type, String msg) {
        if (type == 1) {
            Log.i("return", "switch_f:" + msg);
            // A fresh random id is made here so the exception report of the failed switch still
            // carries one.
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            splashListener.onFailed(msg);
            adStateListener.error("switch", msg, "", "", "", 1);
        }
    }
}
