// Stand-in for the Baidu ad SDK's SplashInteractionListener (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onAdClick();

    void onAdFailed(String reason);

    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdPresent();

    void onLpClosed();

    void onAdDismissed();
}
