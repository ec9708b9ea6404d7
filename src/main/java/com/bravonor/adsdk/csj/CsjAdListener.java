package com.bravonor.adsdk.csj;

/**
 * Answer of the CSJ (Pangle) SDK's asynchronous init, passed to AdSdkInitializer.initTTAdSdk.
 */
public interface CsjAdListener {

    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
