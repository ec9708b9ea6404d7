/*
 * Loads feed ads for adZoneId on construction and wraps each one in an SDK-rendered
 * FeedNativeView, so callers get ready-made views instead of raw fields. For every response, the
 * view is bound to the ad data, styled, given a random id inside a NativeModelData and registered
 * for exposure and click tracking; the accumulated beans list then goes to listener.reqSuccess.
 * Exposure and click callbacks notify listener with the view and nativeListener with "bd", "xxl"
 * and the item id, and load failures report to nativeListener.error.
 */
package com.bravonor.adsdk.BDAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.bean.NativeModelData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BdNativeModelAd {

    private Context mActivity;
    private String adZoneId;
    private String bdAppId;
    private NativeModelListener listener;
    private ModelListener nativeListener;
    private BaiduNativeManager baiduNativeManager;
    private String spareType;
    /**
     * Shared across callbacks and only ever appended to, so each reqSuccess call passes this same
     * list with everything collected so far.
     */
    private ArrayList beans = new ArrayList<>();
    private int errorTime;

    public BdNativeModelAd(Context mActivity, String adZoneId, String bdAppId, NativeModelListener listener, ModelListener nativeListener, String spareType, int errorTime) {
        this.mActivity = mActivity;
        this.adZoneId = adZoneId;
        this.bdAppId = bdAppId;
        this.listener = listener;
        this.nativeListener = nativeListener;
        this.spareType = spareType;
        this.errorTime = errorTime;
        loadAd();
    }

    private void loadAd() {
        // This uses the three-argument manager constructor, and video caching is allowed on any
        // network, not only Wi-Fi.
        baiduNativeManager = new BaiduNativeManager(mActivity, adZoneId, true);
        baiduNativeManager.setCacheVideoOnlyWifi(false);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        baiduNativeManager.loadFeedAd(requestParameters, feedAdListener);
    }

    /**
     * Only onAdClick and onADExposed act: they pass the view to listener and the item's uuid to
     * nativeListener, so each event can be matched to its item. The privacy and download-window
     * callbacks are left empty.
     */
    private void registerView(NativeResponse nativeResponse, NativeModelData nativeModelData) {
        nativeResponse.registerViewForInteraction(nativeModelData.getView(), new NativeResponse.AdInteractionListener() {
            public void onADExposureFailed(int reason) {

            }

            public void onAdUnionClick() {

            }

            public void onADStatusChanged() {

            }

            public void onAdClick() {
                listener.onAdClick(nativeModelData.getView());
                nativeListener.click("bd",0,"","",adZoneId,"xxl",nativeModelData.getNativeUuid());
            }

            public void onADExposed() {
                listener.onAdShow(nativeModelData.getView());
                nativeListener.show("bd",0,"","",adZoneId,"xxl",nativeModelData.getNativeUuid());
            }
        });
        nativeResponse.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void onADPrivacyClick() {

            }

            @Override
            public void adDownloadWindowClose() {

            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void adDownloadWindowShow() {

            }
        });
    }


    private BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
        @Override
        public void onNativeLoad(List<NativeResponse> nativeResponses) {

            for (int i = 0; i < nativeResponses.size(); i++) {
                final FeedNativeView feedNativeView = new FeedNativeView(mActivity);
                if (feedNativeView.getParent() != null) {
                    ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
                }
                final NativeResponse nativeResponse = nativeResponses.get(i);
                feedNativeView.setAdData((XAdNativeResponse) nativeResponse);
                feedNativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(feedNativeView);
                    }
                });
                // The dialog frame is turned on, and the dislike control is switched off by
                // setting the public field after build, before the layout change is applied.
                StyleParams styleParams = new StyleParams.Builder().setShowDialogFrame(true).build();
                styleParams.useDislike = false;
                feedNativeView.changeViewLayoutParams(styleParams);
                final NativeModelData beanInstance = new NativeModelData(feedNativeView, null,"bd");
                // The dashless 32-character UUID is set before registerView, so the tracking
                // callbacks can read it through getNativeUuid.
                String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                beanInstance.setNativeUuid(uuid);
                registerView(nativeResponse, beanInstance);
                beans.add(beanInstance);
            }
            listener.reqSuccess(beans);
        }

        // Failure and no-fill pass the numeric code, not msg, to the caller, and only when
        // spareType is exactly empty; the error report always carries both values.
        public void onNativeFail(int code, String msg) {
            if("".equals(spareType)){
                listener.reqError(code+"");
            }
            nativeListener.error("bd",msg,spareType,adZoneId,code+"",errorTime);
        }

        @Override
        public void onNoAd(int code, String msg) {
            if("".equals(spareType)){
                listener.reqError(code+"");
            }
            nativeListener.error("bd",msg,spareType,adZoneId,code+"",errorTime);
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {
            // Unlike the load failures, this notifies the caller regardless of spareType and sends
            // no error report.
            listener.reqError("视频加载失败");
        }

        @Override
        public void onLpClosed() {

        }

    };
}
