/*
 * Template native ad callbacks: request success with ModelAdResponse items or an error message,
 * plus show, click and close events, each with the ad's view.
 */
package com.bravonor.adsdk.Interface;

import android.view.View;

import com.bravonor.adsdk.bean.ModelAdResponse;

import java.util.List;

public interface NativeModelListener {

    void reqSuccess(List<ModelAdResponse> modelAdResponses);

    void reqError(String errorMsg);

    void onAdShow(View view);

    void onAdClick(View view);

    void onAdClose(View view);
}
