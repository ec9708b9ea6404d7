/*
 * Native ad request result with NativeAdResponse2 items, plus click and exposure notices for the
 * delivered ads.
 */
package com.bravonor.adsdk.Interface;

import com.bravonor.adsdk.bean.NativeAdResponse2;

import java.util.List;

public interface NativeAdListener2 {

    void onADClicked();

    void onADExposed();

    void reqSuccess(List<NativeAdResponse2> nativeAdResponses);

    void reqError(String errorMsg);

}
