/*
 * Starts each third-party ad SDK with the app id from the switch, one static method per network.
 * The methods keep no state of their own; four of them return once init is called, and only the
 * TTAdSdk one reports its result later through a listener.
 */
package com.bravonor.adsdk.Utils;

import android.app.Application;
import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bravonor.adsdk.csj.CsjAdListener;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Initialises the third-party ad SDKs, one method per network, with the app id the switch gives.
 */
public class AdSdkInitializer {

    public static void initBaiduSdk(Context context, String appId) {
        // The builder takes the app id and binds to the given context before init runs.
        new BDAdConfig.Builder().setAppsid(appId).build(context).init();
    }

    public static void initGdtSdk(Context context, String appId) {
        GDTAdSdk.init(context, appId);
    }

    public static void initKuaishouSdk(Context context, String appId) {
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).build());
    }

    public static void initJadYunSdk(Context context, String appId) {
        // The application context is cast to Application, so it must be one.
        JadYunSdk.init((Application) context.getApplicationContext(), new JadYunSdkConfig.Builder().setAppId(appId).build());
    }

    /**
     * The CSJ init answers later; ads of that network are made only after onInitSuccess.
     */
    public static void initTTAdSdk(Context context, String appId, final CsjAdListener listener) {
        // Both outcomes go straight to listener, which must not be null; the code and message of a
        // failure are passed on unchanged.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                listener.onInitSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                listener.onInitFailed(code, msg);
            }
        });
    }
}
