/*
 * Requests feed-style native ads for adZoneId on construction and turns each returned response
 * into a NativeElementData2 that carries a fresh id and both listeners. The whole batch goes to
 * listener.reqSuccess in one call. Failure and no-fill callbacks both report to
 * nativeListener.error with the SDK code as text, and reach the caller only when spareType is
 * empty. No manager reference is kept after loadAd returns.
 */
package com.bravonor.adsdk.BDAd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeElementData2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BdNativeAd {
    private Activity mActivity;
    private NativeAdListener2 listener;
    private NativeListener nativeListener;
    private String bdAppId;
    private String adZoneId;
    private String spareType;
    private int errorTime;


    public BdNativeAd(Activity context, NativeAdListener2 nativeAdListener2, NativeListener nativeListener, String bdAppId, String adZoneId, String spareType, int errorTime) {
        mActivity = context;
        this.listener = nativeAdListener2;
        this.nativeListener = nativeListener;
        this.bdAppId = bdAppId;
        this.adZoneId = adZoneId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        loadAd();
    }

    private void loadAd() {

        // The manager is a local variable; the request relies on feedAdListener, a field
        // initialized before the constructor body runs, so it is non-null here.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(mActivity, adZoneId, true,5000);
        RequestParameters requestParams = new RequestParameters.Builder().build();
        baiduNativeManager.loadFeedAd(requestParams, feedAdListener);
    }

    public BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
        @Override
        public void onNativeLoad(List<NativeResponse> nativeResponses) {
            List<NativeAdResponse2> aditems = new ArrayList<>();
            for (int i = 0; i < nativeResponses.size(); i++) {
                NativeResponse nativeResponse = nativeResponses.get(i);
                NativeElementData2 nativeElementData2 = new NativeElementData2(mActivity,nativeResponse,"bd");
                // A random UUID with its dashes removed gives a 32-character hex id, letting each
                // item be told apart in later events.
                String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                nativeElementData2.setNative_uuid(uuid);
                nativeElementData2.setNativeAdListener2(listener);
                nativeElementData2.setNativeElementListener(nativeListener);
                nativeElementData2.setUnionAdZoneId(adZoneId);
                aditems.add(nativeElementData2);
            }
            // An empty response list still goes to reqSuccess, as an empty list, rather than to
            // reqError.
            listener.reqSuccess(aditems);
        }

        // onNativeFail and onNoAd behave the same: the caller gets msg only when spareType is
        // exactly empty, and the error report always includes the numeric code converted to a
        // string.
        public void onNativeFail(int code, String msg) {
            if("".equals(spareType)){
                listener.reqError(msg);
            }
            nativeListener.error("bd",msg,spareType,adZoneId,code+"",errorTime);
        }

        @Override
        public void onNoAd(int code, String msg) {
            if("".equals(spareType)){
                listener.reqError(msg);
            }
            nativeListener.error("bd",msg,spareType,adZoneId,code+"",errorTime);
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onLpClosed() {

        }
    };

}
