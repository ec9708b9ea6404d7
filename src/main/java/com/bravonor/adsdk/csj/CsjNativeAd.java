/*
 * Requests a batch of CSJ feed ads from the constructor. Each returned TTFeedAd is wrapped in a
 * NativeElementData2 tagged "tt", which carries its own id, the caller's listener, the state
 * listener and the zone id. The whole batch goes to the caller in one reqSuccess call. A failure
 * is always reported to the state listener with spareType and errorTime.
 */
package com.bravonor.adsdk.csj;

import android.app.Activity;

import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * CSJ feed ads ("tt"), asked for adNum at a time once the SDK is initialised.
 */
public class CsjNativeAd {
    private Activity mActivity;
    private String adZoneId;
    private NativeAdListener2 listener;
    private NativeListener nativeListener;
    private String spareType;
    private int errorTime;

    public CsjNativeAd(Activity context, String adZoneId, NativeAdListener2 nativeAdListener2, NativeListener nativeListener, Integer adNum, String spareType, int errorTime, int confirmAgain) {
        mActivity = context;
        this.adZoneId = adZoneId;
        this.listener = nativeAdListener2;
        this.nativeListener = nativeListener;
        this.spareType = spareType;
        this.errorTime = errorTime;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adZoneId).setAdCount(adNum).build();
        // feedAdListener is a field initialiser, and Java runs it before this constructor body, so
        // it is already set when loadFeedAd receives it.
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFeedAd(adSlot, feedAdListener);
    }

    private TTAdNative.FeedAdListener feedAdListener = new TTAdNative.FeedAdListener() {
        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            List<NativeAdResponse2> aditems = new ArrayList<>();
            for (TTFeedAd ad : ads) {
                NativeElementData2 nativeElementData2 = new NativeElementData2(mActivity, ad, "tt");
                // A random UUID with its dashes removed gives each ad a 32-character hex id.
                nativeElementData2.setNative_uuid(UUID.randomUUID().toString().replaceAll("-", ""));
                nativeElementData2.setNativeAdListener2(listener);
                nativeElementData2.setNativeElementListener(nativeListener);
                nativeElementData2.setUnionAdZoneId(adZoneId);
                aditems.add(nativeElementData2);
            }
            // The ads go out together, in the order CSJ returned them. An empty list from CSJ
            // would reach the caller as an empty reqSuccess.
            listener.reqSuccess(aditems);
        }

        @Override
        public void onError(int code, String msg) {
            // Only an empty spareType sends the message to the app.
            if ("".equals(spareType)) {
                listener.reqError(msg);
            }
            // The state listener is told whether or not a spare follows, with the code turned into
            // text.
            nativeListener.error("tt", msg, spareType, adZoneId, code + "", errorTime);
        }
    };
}
