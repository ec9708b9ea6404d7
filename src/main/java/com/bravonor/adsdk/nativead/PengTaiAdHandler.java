package com.bravonor.adsdk.nativead;

/**
 * Show and click of one PengTai ad: the bound view reports them, the request that loaded the ad
 * tells the app and sends the ad's trackers.
 */
public abstract class PengTaiAdHandler {

    // 广告点击事件回调
    public abstract void onAdClicked();

    // 广告曝光事件回调
    public abstract void onAdExposed();

    public void reportShow() {
        onAdExposed();
    }

    public void reportClick() {
        onAdClicked();
    }
}
