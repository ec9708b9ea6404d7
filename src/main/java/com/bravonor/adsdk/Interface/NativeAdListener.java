/*
 * Request result for native ads: a list of NativeAdResponse items or an error message.
 */
package com.bravonor.adsdk.Interface;

import com.bravonor.adsdk.bean.NativeAdResponse;

import java.util.List;

public interface NativeAdListener {

    void reqSuccess(List<NativeAdResponse> nativeAdResponses);

    void reqError(String errorMsg);

}
