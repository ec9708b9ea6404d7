/*
 * Loads one banner ad for an ad zone. A server "switch" request first picks the ad network, and
 * then that network's banner wrapper is built. loadAd checks an ad-free window kept in preferences
 * and sends the encoded switch request. The type 1 answer to onReqSuccess decodes SwitchData, sets
 * requestId and spareType, and calls loadAdBySource. Wrappers report click, show and error through
 * adStateListener. That listener sends report events and, on error, can load the spare source at
 * most once per switch answer. destroy releases whichever SDK wrappers were stored.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bravonor.adsdk.BDAd.BdBannerAd;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AdSdkInitializer;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.DateUtil;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdJhBaseDataBean;
import com.bravonor.adsdk.bean.AdJhDataBean;
import com.bravonor.adsdk.bean.AdJhErrorBean;
import com.bravonor.adsdk.bean.AdResponse;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.c.JztBannerAd;
import com.bravonor.adsdk.splash2.KjBannerAd;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.csj.CsjAdListener;
import com.bravonor.adsdk.h.TTBannerAd;
import com.bravonor.adsdk.splash4.GdtBannerAd;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.view.BannerAd;

import java.util.UUID;

public class Banner implements ReqCallBack {

    /**
     * Spare network named by the switch answer; set to "" after the first error, so a second error
     * never triggers another fallback.
     */
    private String spareType;

    /**
     * Attempt counter: reset to 1 by requestSwitch and raised by one when the spare source is
     * tried.
     */
    private int requestIndex = 1;

    private BannerAd bannerAd;

    /**
     * Id sent with every event and exception report; taken from the switch answer or randomly
     * generated.
     */
    private String requestId;

    /**
     * The four wrapper fields are kept so destroy can release them; each holds only the latest
     * wrapper of its network.
     */
    private GdtBannerAd gdtBanner;

    private TTBannerAd ttBanner;

    private BdBannerAd bdBanner;

    private JztBannerAd jztBanner;

    /**
     * Built from a type 7 response.
     */
    private AdResponse adResponse;

    /**
     * Last decoded switch answer; adStateListener falls back only when it is non-null.
     */
    private SwitchData switchData;

    private String adZoneId;
    private Activity activity;

    private BannerAdListener bannerListener;

    public Banner(Activity ctx, String adZoneId, BannerAdListener listener) {

        this.activity = ctx;

        this.adZoneId = adZoneId;

        this.bannerListener = listener;

    }

    /**
     * A stored noAdTime of 0 is replaced by 30; the value is both passed to DateUtil and quoted in
     * the failure message sent to the host.
     */
    private void requestSwitch() {

        long lastShowTime = ConfigPrefs.getLongValue(activity, "lastVideoShowTime");

        long now = System.currentTimeMillis();

        int noAdTime;

        if (ConfigPrefs.getIntValue(activity, "noAdTime") == 0) {
            noAdTime = 30;
        } else {
            noAdTime = ConfigPrefs.getIntValue(activity, "noAdTime");
        }

        // The request goes out with this object as callback, so its answer arrives in onReqSuccess
        // or onReqFailed with type 1.
        if (DateUtil.isTimeDiffAtLeast(lastShowTime, now, noAdTime)) {
            requestIndex = 1;
            AdHttpClient.requestSwitch(activity, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(activity, "switch", adZoneId, "banner")), this);
        } else {
            bannerListener.onFailed("您已获得" + noAdTime + "分钟免广告权益");
        }
    }

    /**
     * Builds the event JSON with the current requestId, encodes it with PayloadCodec and sends it;
     * replies reach this object's callbacks, which act only on types 1 and 7.
     */
    private void reportEvent(String eventType, String adSource, String adControlAdZoneId, int adIndex,
                             String thirdTitle, String appId, String adZoneId) {
        AdHttpClient.reportEvent(activity, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(activity, eventType, adControlAdZoneId, adIndex, requestId, adSource, "", appId, adZoneId, "")), this);
    }

    /**
     * Writes a static in GlobalConstants, so the spacing is shared by every banner in the process,
     * not just this one.
     */
    public void setTtLeftAndRightSpaceW(int dp) {
        GlobalConstants.LEFT_AND_RIGHT_SPASE_DP = dp;
    }

    /**
     * Single callback handed to every wrapper; it turns their events into reports and drives the
     * fallback.
     */
    private AdStateListener adStateListener = new AdStateListener() {
        @Override
        public void click(String source, String appId, String codeZoneId, int adIndex) {
            reportEvent("click", source, adZoneId, adIndex, "", appId, codeZoneId);
        }

        @Override
        public void error(String adSource, String adError, String otherSource, String appId, String codeZoneId, int adIndex) {
            AdHttpClient.reportException(activity, PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(activity, "exception", adZoneId, adSource, adIndex + ":" + adError, appId, codeZoneId, requestId, adIndex)), Banner.this);
            // fall back to the spare source once, if the switch response named one; a failed
            // switch has no source to fall back from, and the host has already been told
            if (switchData != null && !"".equals(spareType) && !"switch".equals(adSource)) {
                // Configured spacing is kept only when the spare network is tt; every other path
                // resets it to 0.
                if (!"tt".equals(spareType)) {
                    setTtLeftAndRightSpaceW(0);
                }
                requestIndex++;
                // The failed source is passed as oldSource so loadAdBySource skips SDK init when
                // the spare is the same network; spareType "" makes the spare's failures reach the
                // host.
                loadAdBySource(otherSource, adSource, "", switchData.getSpareAppID(), switchData.getSpareCodeZoneId(), (adIndex + 1));
            } else {
                setTtLeftAndRightSpaceW(0);
            }
            // Cleared after any error so a later error cannot fall back a second time.
            spareType = "";
        }

        @Override
        public void show(String source, String appId, String codeZoneId, int adIndex) {
            reportEvent("show", source, adZoneId, adIndex, "", appId, codeZoneId);
        }

    };

    /**
     * Example: source "tx", spare "tt", GDT classes absent: the host is not told (spareType "tt"),
     * error falls back to loadAdBySource("tt", "tx", "", spare ids, 2); if CSJ is also absent,
     * spareType is "" so onFailed is called and no further fallback happens.
     */
    private void loadAdBySource(String source, String oldSource, String spareType, String appId, String codeZoneId, int adIndex) {
        if ("kj".equals(source)) {
            // The kj branch needs no SDK init, only the Glide OkHttp integration on the classpath.
            if (AdRequestBuilder.hasGlideOkHttp()) {
                new KjBannerAd(activity, adZoneId, spareType, bannerListener, adStateListener, adIndex,
                        switchData.getConfirmAgain());
            } else {
                // The host hears of a failure only when no spare remains; the error is raised in
                // every case so the fallback logic can run.
                if ("".equals(spareType)) {
                    bannerListener.onFailed("import com.github.bumptech.glide:okhttp3-integration:x.x.x@aar, will do nothing");
                }
                adStateListener.error("kj", "import com.github.bumptech.glide:okhttp3-integration:x.x.x@aar, will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("bd".equals(source)) {
            if (SdkUtils.isClassAvailable("com.baidu.mobads.sdk.api.AdView")) {
                // Init is skipped when the previous attempt already used this network and so
                // initialized it.
                if (!"bd".equals(oldSource)) {
                    AdSdkInitializer.initBaiduSdk(activity, appId);
                }
                bdBanner = new BdBannerAd(activity, codeZoneId, appId, spareType,
                        bannerListener, adStateListener, adIndex);
            } else {
                Log.e("AdSDK", "BD sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    bannerListener.onFailed("BD sdk not import , will do nothing");
                }
                adStateListener.error("bd", "BD sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("tx".equals(source)) {
            if (SdkUtils.isClassAvailable("com.qq.e.ads.banner2.UnifiedBannerView")) {
                if (!oldSource.equals("tx")) {
                    AdSdkInitializer.initGdtSdk(activity, appId);
                }
                gdtBanner = new GdtBannerAd(activity, appId, codeZoneId, spareType,
                        bannerListener, adStateListener, adIndex);
            } else {
                Log.e("AdSDK", "GDT sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    bannerListener.onFailed("GDT sdk not import , will do nothing");
                }
                adStateListener.error("tx", "GDT sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("tt".equals(source)) {
            if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTAdNative")) {
                if (!oldSource.equals("tt")) {
                    // The banner is built only from onInitSuccess; an init failure is handled like
                    // a missing SDK.
                    AdSdkInitializer.initTTAdSdk(activity, appId, new CsjAdListener() {
                        @Override
                        public void onInitSuccess() {
                            ttBanner = new TTBannerAd(activity, codeZoneId, spareType,
                                    bannerListener, adStateListener, adIndex, switchData.getConfirmAgain());
                        }

                        @Override
                        public void onInitFailed(int code, String msg) {
                            if ("".equals(spareType)) {
                                bannerListener.onFailed(code + ":" + msg);
                            }
                            adStateListener.error("tt", code + ":" + msg, spareType, codeZoneId, "", adIndex);
                        }
                    });
                } else {
                    // The network was initialized for the failed attempt, so the banner is built
                    // at once.
                    ttBanner = new TTBannerAd(activity, codeZoneId, spareType,
                            bannerListener, adStateListener, adIndex, switchData.getConfirmAgain());
                }
            } else {
                Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    bannerListener.onFailed("CSJ sdk not import , will do nothing");
                }
                adStateListener.error("tt", "CSJ sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        } else if ("jd".equals(source)) {
            if (SdkUtils.isClassAvailable("com.jd.ad.sdk.imp.banner.JadBanner")) {
                if (!oldSource.equals("jd")) {
                    AdSdkInitializer.initJadYunSdk(activity, appId);
                }
                jztBanner = new JztBannerAd(activity, codeZoneId, spareType,
                        bannerListener, adStateListener, adIndex);
            } else {
                Log.e("AdSDK", "JZT sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    bannerListener.onFailed("JZT sdk not import , will do nothing");
                }
                adStateListener.error("jd", "JZT sdk not import , will do nothing", spareType, codeZoneId, "", adIndex);
            }
        }
    }

    /**
     * Each call sends a new switch request; its answer overwrites switchData, requestId and
     * spareType.
     */
    public void loadAd() {
        requestSwitch();
    }

    public void destroy() {
        if (gdtBanner != null) {
            gdtBanner.destroy();
        }
        if (ttBanner != null) {
            ttBanner.destroy();
        }
        if (bdBanner != null) {
            bdBanner.destroy();
        }
        if (jztBanner != null) {
            jztBanner.destroy();
        }
    }

    /**
     * Type 1 is the switch answer; type 7 is a plain JSON ad payload that fills adResponse.
     */
    @Override
    public void onReqSuccess(int type, Object result) {
        if (type == 1) {

            // Decoded with the same codec that encodes outgoing requests.
            String json = PayloadCodec.decode(result.toString());

            switchData = new Gson().fromJson(json, SwitchData.class);

            if (switchData != null) {

                // An empty or missing uuid is replaced by a random UUID with dashes removed (36
                // characters become 32).
                requestId = TextUtils.isEmpty(switchData.getUuid()) ? UUID.randomUUID().toString().replaceAll("-", "") : switchData.getUuid();

                // Stored so that adStateListener.error can fall back to this source later. A
                // missing spare type is "", so the first source's failure reaches the host.
                spareType = switchData.getSpareType() != null ? switchData.getSpareType() : "";

                // Only code "200" loads an ad. Any other code is reported as an error, which loads
                // no spare source.
                if ("200".equals(switchData.getCode())) {

                    // oldSource "" means the SDK init always runs for the first attempt;
                    // requestIndex is 1 here after requestSwitch's reset.
                    loadAdBySource(switchData.getSource(), "", spareType, switchData.getAppID(), switchData.getCodeZoneId(), requestIndex);
                } else {
                    String msg = switchData.getMsg() != null ? switchData.getMsg() : "未知错误";
                    String code = switchData.getCode() != null ? switchData.getCode() : "0";
                    String source = switchData.getSpareType() != null ? switchData.getSpareType() : "";
                    bannerListener.onFailed(msg);
                    // The "switch" source makes the listener report the error without falling
                    // back; the server code travels in the codeZoneId slot.
                    adStateListener.error("switch", msg, source, "", code, requestIndex);
                }

            }
        } else if (type == 7) {
            // An empty body is ignored and the host receives no callback.
            if (TextUtils.isEmpty(result.toString())) {
                return;
            }
            AdJhBaseDataBean adJhBaseDataBean = new Gson().fromJson(result.toString(), AdJhBaseDataBean.class);
            if (adJhBaseDataBean != null) {
                // Without a "full" ad object the same text is parsed again as an error bean, whose
                // message goes to the host.
                AdJhDataBean adJhDataBean = adJhBaseDataBean.getFull();
                if (adJhDataBean != null) {
                    adResponse = new AdResponse();
                    adResponse.setPicUrl(adJhDataBean.getImgSrc());
                    adResponse.setDownApp(adJhDataBean.getInteraction() + "");
                    adResponse.setAdIdJh(adJhDataBean.getAdid());
                    adResponse.setClickUrl(adJhDataBean.getClcUrl());
                    adResponse.setKjAdLogo(adJhDataBean.getAdLogo());
                    adResponse.setAdJump("0");
                    // Only interaction type 2 carries a package name into the response.
                    if (adJhDataBean.getInteraction() == 2) {
                        adResponse.setTargetPack(adJhDataBean.getPkgname());
                    }
                    bannerAd.setAdResponse(adResponse);
                } else {
                    AdJhErrorBean adJhErrorBean = new Gson().fromJson(result.toString(), AdJhErrorBean.class);
                    if (adJhErrorBean != null) {
                        bannerListener.onFailed(adJhErrorBean.getErrorMsg());
                    }
                }

            }
        }
    }

    /**
     * Only switch failures are handled; a fresh requestId is generated first so the exception
     * report still carries an id.
     */
    @Override
    public void onReqFailed(int type, String msg) {
        if (type == 1) {
            Log.i("return", "switch_f:" + msg);
            requestId = UUID.randomUUID().toString().replaceAll("-", "");
            adStateListener.error("switch", msg, "", "", "", requestIndex);
            bannerListener.onFailed(msg);
        }
    }
}
