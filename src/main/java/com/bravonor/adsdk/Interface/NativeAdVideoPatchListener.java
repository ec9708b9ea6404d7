/*
 * Video patch ad request result as NativeVideoPatchAdResponse items or an error, plus click and
 * exposure notices.
 */
package com.bravonor.adsdk.Interface;

import java.util.List;

public interface NativeAdVideoPatchListener {

    void reqSuccess(List<NativeVideoPatchAdResponse> nativeAdResponses);

    void reqError(String errorMsg);

    void onADClicked();

    void onADExposed();

}
