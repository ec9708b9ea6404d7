/*
 * Callbacks for an API-served ad: load success carries AdKjApiData, show and click pass the
 * untyped ad, and timeout and error carry messages.
 */
package com.bravonor.adsdk.Interface;

import android.view.ViewGroup;

import com.bravonor.adsdk.bean.AdKjApiData;

public interface KjApiListener {

    void onAdLoadSucessApi(AdKjApiData kjApiData);

    void onAdShowApi(ViewGroup viewGroup, Object  ad);

    void onAdClickApi(Object  ad);

    void onAdTimeoutApi(String msg);

    void onAdErrorApi(String code,String msg);

}
