// Stand-in for the Tencent GDT SDK's SplashADListener (com.qq.e.ads.splash).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
