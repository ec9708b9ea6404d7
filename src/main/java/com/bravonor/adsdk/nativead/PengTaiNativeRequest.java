/*
 * Sends one native-ad request as soon as it is constructed and handles the reply through its own
 * ReqCallBack methods. The request body is the event JSON built for placement "cptadm", encoded
 * with PayloadCodec and sent by AdHttpClient. The reply is decoded and parsed by Gson into a
 * PengTaiResponse. A "200" reply with an ad list keeps at most maxCount ads. Each usable ad is
 * wrapped in a NativeElementData2 with its own uuid and a handler that forwards clicks and
 * exposures to both listeners and reports the ad's tracker URLs. Errors always reach
 * nativeListener and reach reqListener only when pageId is empty.
 */
package com.bravonor.adsdk.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AndroidUtil;
import com.bravonor.adsdk.Utils.AdRequestHelper;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.http.AdHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Tracker reports also pass this object as their callback, so their results arrive in onReqSuccess
 * and onReqFailed too; those methods act only when flag is 11.
 */
public class PengTaiNativeRequest implements ReqCallBack {

    private String appKey;
    private String pageId;
    private String slotId;
    private Activity activity;
    private NativeAdListener2 reqListener;
    private String extraInfo;
    private int maxCount;
    /**
     * Replaced with a fresh list on each successful reply.
     */
    private List<AdmNativeResponse> adList; //待展示的广告
    private int adSource;
    private String admPlacement = "cptadm";//模板广告位类型
    private NativeListener nativeListener;

    public PengTaiNativeRequest(Activity activity, NativeAdListener2 listener, NativeListener nativeListener,
                                String appKey, String slotId, String extraInfo, int maxCount, String pageId,
                                int adSource) {
        this.activity = activity;
        this.reqListener = listener;
        this.nativeListener = nativeListener;
        this.slotId = slotId;
        this.appKey = appKey;
        this.extraInfo = extraInfo;
        this.maxCount = maxCount;
        this.pageId = pageId;
        this.adSource = adSource;
        // Runs last, after every field is set, so the callbacks see a complete object; no separate
        // load call exists.
        requestAds();
    }

    private void requestAds() {
        // Request flow: build event JSON, encode it, send it, and receive the reply in
        // onReqSuccess or onReqFailed.
        AdHttpClient.requestNativeAd(activity, PayloadCodec.encode(AdRequestHelper.buildEventJson(activity, admPlacement, appKey, slotId, extraInfo)), this);
    }

    // 发送广告追踪日志
    private void reportTrackers(List<String> list) {
        // Sends the URLs as one batch with this object as callback.
        AdHttpClient.reportUrlList(activity, list, this);
    }

    @Override
    public void onReqFailed(int flag, String message) {
        // Failures with any other flag are ignored.
        if (flag == 11) {
            // An empty pageId means the caller gets the error directly; a null pageId fails this
            // test and, like a non-empty one, leaves the error to nativeListener alone.
            if ("".equals(pageId)) {
                reqListener.reqError(message);
            }
            nativeListener.error("pt", message, pageId, "", "", adSource);
        }
    }

    @Override
    public void onReqSuccess(int flag, Object data) {
        if (flag == 11) {
            // The payload is decoded before Gson parses it. If Gson returns null, as it does for
            // empty input, neither listener is told anything.
            PengTaiResponse response = new Gson().fromJson(PayloadCodec.decode(data.toString()), PengTaiResponse.class);
            if (response != null) {
                String errorMessage = "未知错误";
                String errorCode = "0";
                // The code is compared as a string, so a reply code of "200" is required.
                if ("200".equals(response.getCode())) {
                    List<AdmNativeResponse> ads = response.getAds();
                    if (ads != null) {
                        // 装载广告数据到holder
                        List<NativeAdResponse2> adResponses = new ArrayList<>();

                        // Clears the list left from an earlier reply before the new list replaces
                        // it.
                        if (adList != null && adList.size() > 0) {
                            adList.clear();
                        }
                        // 控制请求的广告数量
                        adList = maxCount < ads.size() ? ads.subList(0, maxCount) : ads;
                        for (int i = 0; i < adList.size(); i++) {
                            // A 32-character hex id. It is stored on the element and sent with
                            // that ad's click and show reports so the two can be matched.
                            final String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                            final AdmNativeResponse item = adList.get(i);
                            // Null entries and entries without an AdmBean are skipped without
                            // notice, so adResponses can hold fewer ads than adList.
                            if (item != null && item.getAdmBean() != null) {
                                final AdmBean admBean = item.getAdmBean();
                                final NativeElementData2 elementData2 = new NativeElementData2(activity, item, "pt");
                                elementData2.setNative_uuid(uuid);
                                elementData2.setPengTaiNativeResponse(new PengTaiAdHandler() {

                                    // 广告点击事件回调
                                    @Override
                                    public void onAdClicked() {
                                        // Click order: reqListener first, then nativeListener with
                                        // the crid converted by AndroidUtil.parseIntOrZero and
                                        // slot type "xxl", then the click trackers.
                                        reqListener.onADClicked();
                                        nativeListener.click("pt", AndroidUtil.parseIntOrZero(item.getCrid()), "",
                                                "", extraInfo, "xxl", elementData2.getNative_uuid());
                                        if (admBean.getLink() != null) {
                                            // Only a non-empty click-tracker list is sent.
                                            if (admBean.getLink().getClicktrackers() != null && admBean.getLink().getClicktrackers().size() > 0) {
                                                List<String> clickList = admBean.getLink().getClicktrackers();
                                                reportTrackers(clickList);
                                            }
                                            TextUtils.isEmpty(admBean.getLink().getFallback());
                                        }
                                    }

                                    // 广告渲染成功，广告曝光事件回调
                                    @Override
                                    public void onAdExposed() {
                                        // Exposure follows the same order as a click: reqListener,
                                        // then nativeListener.show, then any non-empty
                                        // impression-tracker list.
                                        reqListener.onADExposed();
                                        nativeListener.show("pt", AndroidUtil.parseIntOrZero(item.getCrid()), "",
                                                "", extraInfo, "xxl", elementData2.getNative_uuid());
                                        if (admBean.getImptrackers() != null && admBean.getImptrackers().size() > 0) {
                                            List<String> impList = admBean.getImptrackers();
                                            reportTrackers(impList);
                                        }
                                    }

                                });
                                adResponses.add(elementData2);

                            }
                        }
                        // Called even when no ad survived the filtering. The return skips the
                        // shared error report below.
                        reqListener.reqSuccess(adResponses);
                        return;
                    } else {
                        // A "200" reply with no ad list counts as an error. The reply's message
                        // and code are used when present, otherwise "未知错误" and "0".
                        errorMessage = response.getMessage() != null ? response.getMessage() : errorMessage;
                        errorCode = response.getCode() != null ? response.getCode() : errorCode;
                        if ("".equals(pageId)) {
                            reqListener.reqError(errorCode + ":" + errorMessage);
                        }
                    }
                } else {
                    errorMessage = response.getMessage() != null ? response.getMessage() : errorMessage;
                    errorCode = response.getCode() != null ? response.getCode() : errorCode;
                    if ("".equals(pageId)) {
                        reqListener.reqError(errorCode + ":" + errorMessage);
                    }
                }
                // Reached both for non-200 replies and for "200" replies without ads. The error
                // code is passed along here but not in onReqFailed.
                nativeListener.error("pt", errorMessage, pageId, "", errorCode, adSource);
            }
        }
    }
}
