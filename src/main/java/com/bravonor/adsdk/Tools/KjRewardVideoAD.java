/*
 * Loads and shows a rewarded video for one placement by requesting a switch reply that names the
 * ad network, then building that network's reward video wrapper. load checks a cooldown and sends
 * the request. onReqSuccess parses the reply, sets adSource and calls the private loadAd. The
 * shared RewardStateListener reports show, click and error events and, after the first source
 * fails, loads the spare source once with the spare IDs. show then dispatches on adSource to
 * whichever wrapper was built. isMute is passed only to the GDT wrapper.
 */
package com.bravonor.adsdk.Tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.AdSettings;
import com.google.gson.Gson;
import com.bravonor.adsdk.BDAd.BdRewardVideo;
import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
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
import com.bravonor.adsdk.tt.TtRewardVideo;
import com.bravonor.adsdk.splash3.KsRewardVideo;
import com.bravonor.adsdk.splash4.GdtRewardVideo;

import java.util.UUID;

public class KjRewardVideoAD implements ReqCallBack {
    private Activity activity;
    private RewardVideoADListener listener;
    /**
     * Null until a reply or load sets it; show compares literals against it, so a null value makes
     * show do nothing instead of throwing.
     */
    private String adSource;
    private String placement;



    private boolean isMute;

    private GdtRewardVideo gdtRewardVideo;          // 广点通激励视频

    private TtRewardVideo ttRewardVideo;            // 头条激励视频

    private BdRewardVideo bdRewardVideo;            // 百度激励视频

    private KsRewardVideo ksRewardVideo;            // 快手激励视频


    private String uuid;

    /**
     * Allows one fallback per load: the error handler retries only while this is 1, and load
     * resets it.
     */
    private int count = 1;
    private SwitchData mData;

    /**
     * Passed to every wrapper; readyShow is ignored here, so only show, click and error have
     * effects.
     */
    private RewardStateListener adStateListener = new RewardStateListener() {
        @Override
        public void show(String type, String appID, String codeID, int weight) {
            reportEvent("show", type, placement, weight, "0", appID, codeID);
        }

        @Override
        public void readyShow(boolean isCache, Object ad, String adType) {
        }

        @Override
        public void click(String type, String appID, String codeID, int weight) {
            reportEvent("click", type, placement, weight, "0", appID, codeID);
        }

        @Override
        public void error(String source, String msg,String spareType, String appID, String codeID, int weight) {
            // The weight is prefixed to the message, for example weight 2 with "no fill" gives
            // "2:no fill".
            AdHttpClient.reportException(activity,
                    PayloadCodec.encode(AdRequestBuilder.buildExceptionJson(activity,
                            "exception",
                            placement,
                            source,
                            weight + ":" + msg,
                            appID,
                            codeID,
                            uuid,
                            weight)),
                    KjRewardVideoAD.this);
            // fall back to the spare source once, when the first source failed; a failed switch
            // has no source to fall back from, and the host has already been told
            if (mData != null && count == 1 && !"switch".equals(source)) {
                // After this count is 2, so if the spare load also fails (weight 2), the error is
                // reported and no further load starts.
                count++;
                // the failed source is passed on as the previous one
                loadAd("", spareType, source, mData.getSpareAppID(), mData.getSpareCodeZoneId(), weight + 1);
            }
        }
    };

    /**
     * Only stores the arguments; nothing is requested until load is called.
     */
    public KjRewardVideoAD(Activity activity, String codeId, RewardVideoADListener listener,boolean isMute) {
        this.activity = activity;
        this.placement = codeId;
        this.isMute = isMute;
        this.listener = listener;

    }

    private void reportEvent(String event, String source,
                             String adZoneId, int index,
                             String ext, String appID, String codeID) {
        AdHttpClient.reportEvent(activity, PayloadCodec.encode(AdRequestBuilder.buildAdEventJson(activity, event,
                adZoneId, index, uuid, source, "", appID, codeID, "")),
                KjRewardVideoAD.this);
    }

    /**
     * adSource is overwritten only for a non-empty type. The tt branch may return before a wrapper
     * exists, because that wrapper is built in the init callback.
     */
    private void loadAd(String spareType, String type, String oldSource, String appid, String codeId, int adIndex) {
        if (!"".equals(type)) {
            adSource = type;
        }
        if ("".equals(type)) {

            if (SdkUtils.isClassAvailable("com.baidu.mobads.sdk.api.RewardVideoAd")){
                if (SdkUtils.compareVersion("",AdSettings.getSDKVersion())!=1){
                    if ("".equals(oldSource) == false) {
                        AdSdkInitializer.initBaiduSdk(activity, appid);
                    }
                    bdRewardVideo = null;
                    bdRewardVideo = new BdRewardVideo(activity, listener, appid, codeId, spareType, adStateListener, adIndex);

                }else {
                    listener.videoAdFailed( "版本不得低于Baidu_MobAds_SDK-release_v9.13");
                    adStateListener.error("", "版本不得低于Baidu_MobAds_SDK-release_v9.13",spareType, codeId, "", adIndex);
                }
            }else {
                Log.e("AdSDK", "BD sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    listener.videoAdFailed( "BD sdk not import , will do nothing");
                }
                adStateListener.error("", "BD sdk not import , will do nothing",spareType, codeId, "", adIndex);
            }

        } else if ("".equals(type)) {
            if (SdkUtils.isClassAvailable("com.qq.e.ads.rewardvideo.RewardVideoAD")) {
                if (!oldSource.equals("")) {
                    AdSdkInitializer.initGdtSdk(activity, appid);
                }
                gdtRewardVideo = null;
                gdtRewardVideo = new GdtRewardVideo(activity, listener, codeId, spareType, adStateListener, adIndex, isMute);

            }else {
                Log.e("AdSDK", "GDT sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    listener.videoAdFailed( "GDT sdk not import , will do nothing");
                }
                adStateListener.error("", "GDT sdk not import , will do nothing",spareType, codeId, "", adIndex);
            }
        } else if ("tt".equals(type)) {
            if (SdkUtils.isClassAvailable("com.bytedance.sdk.openadsdk.TTRewardVideoAd")) {
                // Initialization is skipped when falling back from tt to tt, since the SDK is
                // already running, and the wrapper is then built directly.
                if (oldSource.equals("tt") == false) {
                    AdSdkInitializer.initTTAdSdk(activity, appid, new CsjAdListener() {
                        @Override
                        public void onInitSuccess() {
                            ttRewardVideo = null;
                            // The confirm flag comes from the last switch reply, which
                            // onReqSuccess stored before calling loadAd.
                            ttRewardVideo = new TtRewardVideo(activity, listener, codeId, spareType, adStateListener, adIndex,mData.getConfirmAgain());
                        }

                        @Override
                        public void onInitFailed(int code, String msg) {
                            if ("".equals(spareType)) {
                                listener.videoAdFailed(code + ":" + msg);
                            }
                            adStateListener.error("tt",code+":"+msg,spareType, codeId, "", adIndex);
                        }
                    });
                    // Returns right away; the wrapper appears only when onInitSuccess runs, and
                    // show before then finds it null.
                    return;
                } else {
                    ttRewardVideo = null;
                    ttRewardVideo = new TtRewardVideo(activity, listener, codeId, spareType, adStateListener, adIndex,mData.getConfirmAgain());
                }
            }else {
                Log.e("AdSDK", "CSJ sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    listener.videoAdFailed( "CSJ sdk not import , will do nothing");
                }
                adStateListener.error("tt", "CSJ sdk not import , will do nothing",spareType, codeId, "", adIndex);
            }
        } else if ("".equals(type)) {
            if (SdkUtils.isClassAvailable("com.kwad.sdk.api.KsAdSDK")) {
                if (oldSource.equals("") == false) {
                    AdSdkInitializer.initKuaishouSdk(activity, appid);
                }
                ksRewardVideo = null;
                ksRewardVideo = new KsRewardVideo(activity, listener, codeId, spareType, adStateListener, adIndex);

            }else {
                Log.e("AdSDK", "KS sdk not import , will do nothing");
                if ("".equals(spareType)) {
                    listener.videoAdFailed( "KS sdk not import , will do nothing");
                }
                adStateListener.error("", "KS sdk not import , will do nothing",spareType, codeId, "", adIndex);
            }

        }
    }

    /**
     * Releases only the tt wrapper; the reference is kept and other sources are left untouched.
     */
    public void destroy() {
        if (ttRewardVideo!=null){
            ttRewardVideo.destroy();
        }

    }
    /**
     * The same cooldown as the interstitial loader: a stored interval of 0 becomes 30, and the
     * host gets the interval as its failure text. Unlike that loader, this does not call destroy
     * first.
     */
    public void load() {
        long value = ConfigPrefs.getLongValue(activity, "lastVideoShowTime");
        int intValue = 0;
        if (ConfigPrefs.getIntValue(activity, "") == 0) {
            intValue = 30;
        } else {
            intValue = ConfigPrefs.getIntValue(activity, "");
        }
        if (DateUtil.isTimeDiffAtLeast(value, System.currentTimeMillis(), intValue)) {
            // Reset so that this load may use its one fallback again.
            count=1;
            AdHttpClient.requestSwitch(activity, PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(activity, "switch", placement, "rewardVideo")), this);
        } else {
            listener.videoAdFailed("" + intValue + "");
        }
    }

    @Override
    public void onReqFailed(int type, String msg) {
        // The "switch" tag keeps the error handler from attempting a fallback, since no reply
        // supplied spare IDs; a fresh uuid gives the report an id.
        if (type == 1) {
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
            adStateListener.error("switch", msg,"","", "", count);
            listener.videoAdFailed(msg);
        }
    }

    @Override
    public void onReqSuccess(int type, Object result) {
        if (type == 1) {

            // A null parse result ends handling without a callback to the host.
            mData = new Gson().fromJson(PayloadCodec.decode(result.toString()), SwitchData.class);
            if (mData != null) {

                uuid = TextUtils.isEmpty(mData.getUuid()) ? (UUID.randomUUID().toString().replaceAll("-", "")) : mData.getUuid();
                if ("200".equals(mData.getCode())) {
                    // The spare type is passed on unchanged and may be null. A null spare type
                    // matches no empty-string check in loadAd, so a missing SDK then sends no
                    // direct failure to the host.
                    adSource = mData.getSource();
                    mData.getTemplateType();
                    loadAd(mData.getSpareType(), adSource, "", mData.getAppID(), mData.getCodeZoneId(), count);
                } else {
                    // Defaults replace missing fields, and the server code is reported in the
                    // codeID slot with the appID left empty.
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
                    listener.videoAdFailed( msg);
                    adStateListener.error("switch", msg,spareType, "", code, count);
                }
            }
        }
    }

    /**
     * Checks adSource against each source in turn and calls show on the matching wrapper. A null
     * wrapper, for example while tt initialization is still pending, leaves the call without
     * effect.
     */
    public void show() {
        if ("".equals(adSource)) {
            if (gdtRewardVideo != null) {
                gdtRewardVideo.show();
            }
            return;
        }
        if ("tt".equals(adSource)) {
            if (ttRewardVideo != null) {
                ttRewardVideo.show();
                return;
            }
        }
        if ("".equals(adSource)) {
            if (bdRewardVideo != null) {
                bdRewardVideo.showRewardVideo();
                return;
            }
        }
        if ("".equals(adSource)) {
            if (ksRewardVideo != null) {
                ksRewardVideo.show();
            }
        }


    }

}
