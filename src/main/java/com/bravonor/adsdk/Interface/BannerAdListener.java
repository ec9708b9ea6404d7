/*
 * Callbacks for a banner ad: AdView hands over the ad's view, and the others report readiness,
 * failure, click, show and close.
 */
package com.bravonor.adsdk.Interface;

import android.view.View;

public interface BannerAdListener {

    void AdView(View view);

    /**
     * 广告就绪
     */
    void onAdReady();

    //广告内容加载失败
    void onFailed(String err);

    //广告内容点击回调
    void onAdClick();

    //广告内容显示回调
    void onAdShow();

    //广告内容关闭回调
    void onAdClose();

}
