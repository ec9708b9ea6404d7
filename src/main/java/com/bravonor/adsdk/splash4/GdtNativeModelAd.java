/*
 * Requests adNum GDT template ads in the constructor and wraps each returned view as a
 * NativeModelData tagged "tx1" with a fresh uuid. It starts each view's render and passes the
 * whole list to reqSuccess. Later exposure and click callbacks look the view up in the uuids map,
 * so the state listener's show and click reports name the same ad. On no ad, reqError fires only
 * when spareType is empty, while the error is always reported.
 */
package com.bravonor.adsdk.splash4;

import android.content.Context;
import android.view.View;

import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.bean.NativeModelData;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * GDT template ad. Each loaded view is rendered and handed over as a "tx1" NativeModelData; its
 * exposure, click and close reach the host and the state listener.
 */
public class GdtNativeModelAd {

    private NativeModelListener listener;
    private ModelListener nativeListener;
    private String codeZoneId;
    private String spareType;
    private int errorTime;
    // per-view uuid, so show and click of one ad can be matched
    private Map<View, String> uuids = new HashMap<>();

    public GdtNativeModelAd(Context context, NativeModelListener listener, ModelListener nativeListener, String appId, String codeZoneId,
                            int width, int height, Integer adNum, String spareType, int errorTime) {
        this.listener = listener;
        this.nativeListener = nativeListener;
        this.codeZoneId = codeZoneId;
        this.spareType = spareType;
        this.errorTime = errorTime;
        // -1 and -2 are GDT's own FULL_WIDTH and AUTO_HEIGHT
        new NativeExpressAD(context, new ADSize(width, height), codeZoneId, adListener).loadAD(adNum);
    }

    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            if ("".equals(spareType)) {
                listener.reqError(adError.getErrorMsg());
            }
            // The error code is sent as a string, e.g. 5004 becomes "5004".
            nativeListener.error("tx", adError.getErrorMsg(), spareType, codeZoneId, adError.getErrorCode() + "", errorTime);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> views) {
            List<ModelAdResponse> beans = new ArrayList<>();
            for (NativeExpressADView view : views) {
                NativeModelData bean = new NativeModelData(view, null, "tx1");
                // A random UUID without its four hyphens: 36 characters become 32 hex digits.
                bean.setNativeUuid(UUID.randomUUID().toString().replaceAll("-", ""));
                uuids.put(view, bean.getNativeUuid());
                // render is started before reqSuccess, so the host receives views whose rendering
                // is already under way; onRenderSuccess adds nothing.
                view.render();
                beans.add(bean);
            }
            listener.reqSuccess(beans);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {

        }

        @Override
        public void onADExposure(NativeExpressADView view) {
            listener.onAdShow(view);
            // Reports use the "xxl" type, with 0 and empty strings in the fixed slots.
            nativeListener.show("tx", 0, "", "", codeZoneId, "xxl", uuids.get(view));
        }

        @Override
        public void onADClicked(NativeExpressADView view) {
            listener.onAdClick(view);
            nativeListener.click("tx", 0, "", "", codeZoneId, "xxl", uuids.get(view));
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            listener.onAdClose(view);
        }
    };
}
