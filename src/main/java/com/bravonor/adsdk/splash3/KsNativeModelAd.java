/*
 * Loads Kuaishou feed ads and hands each one to the host as a NativeModelData whose view comes
 * from the ad. The constructor starts loadConfigFeedAd with the listener field. onFeedAdLoad wraps
 * every ad, gives it a fresh id and binds an interaction listener, then passes the whole list to
 * reqSuccess. bind reads the bean's view and id only when an event fires, so each report carries
 * the id the bean holds.
 */
package com.bravonor.adsdk.splash3;

import android.content.Context;

import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.bean.NativeModelData;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Kuaishou template (feed) ad; Kuaishou sizes its views itself. Each ad is handed over as a "ks"
 * NativeModelData; its show, click and dislike (close) reach the host and the state listener.
 */
public class KsNativeModelAd {

    private Context context;
    private String codeZoneId;
    private NativeModelListener listener;
    private ModelListener nativeListener;
    private String spareType;
    private int errorTime;

    public KsNativeModelAd(Context context, String codeZoneId, NativeModelListener listener, ModelListener nativeListener,
                           Integer adNum, String spareType, int errorTime) {
        this.context = context;
        this.codeZoneId = codeZoneId;
        this.listener = listener;
        this.nativeListener = nativeListener;
        this.spareType = spareType;
        this.errorTime = errorTime;
        // Long.parseLong throws NumberFormatException for a non-numeric code zone id.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeZoneId)).adNum(adNum).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, feedAdListener);
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists when the load
     * starts.
     */
    private KsLoadManager.FeedAdListener feedAdListener = new KsLoadManager.FeedAdListener() {
        @Override
        public void onError(int code, String msg) {
            // When spareType is not empty, the host is not told and only the state listener below
            // records the error.
            if ("".equals(spareType)) {
                listener.reqError(msg);
            }
            nativeListener.error("ks", msg, spareType, codeZoneId, code + "", errorTime);
        }

        @Override
        public void onFeedAdLoad(List<KsFeedAd> ads) {
            List<ModelAdResponse> beans = new ArrayList<>();
            for (KsFeedAd ad : ads) {
                // The feed view is taken once and stored in the bean. The handlers in bind hand
                // the host bean.getView(), which is this same object.
                NativeModelData bean = new NativeModelData(ad.getFeedView(context), ad, "ks");
                bean.setNativeUuid(UUID.randomUUID().toString().replaceAll("-", ""));
                // bind runs after the id is set, and its handlers read the id only when events
                // fire.
                bind(ad, bean);
                beans.add(bean);
            }
            listener.reqSuccess(beans);
        }
    };

    private void bind(KsFeedAd ad, final NativeModelData bean) {
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClick(bean.getView());
                // Every show and click report from this class uses code 0 and the format name
                // "xxl".
                nativeListener.click("ks", 0, "", "", codeZoneId, "xxl", bean.getNativeUuid());
            }

            @Override
            public void onAdShow() {
                listener.onAdShow(bean.getView());
                nativeListener.show("ks", 0, "", "", codeZoneId, "xxl", bean.getNativeUuid());
            }

            @Override
            public void onDislikeClicked() {
                // Dislike is treated as a close and goes only to the host, not to the state
                // listener.
                listener.onAdClose(bean.getView());
            }
        });
    }
}
