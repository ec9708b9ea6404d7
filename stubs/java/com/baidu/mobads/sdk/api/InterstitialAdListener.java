// Stand-in for the Baidu ad SDK's InterstitialAdListener (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
