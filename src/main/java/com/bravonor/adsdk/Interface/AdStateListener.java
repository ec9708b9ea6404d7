/*
 * Reporting sink for splash ads; BdSplashAd passes the tag "bd" or "bd_Present", the zone id and
 * "splash".
 */
package com.bravonor.adsdk.Interface;

public interface AdStateListener {
    void show(String msg, String adId, String adtype, int index);

    void click(String msg, String adId, String adType, int clickType);

    void error(String msg, String failMsg, String spareType, String adId, String code,int errorTime);

}
