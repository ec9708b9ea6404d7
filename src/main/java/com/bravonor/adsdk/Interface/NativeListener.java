/*
 * Reporting sink for native ads with the same signatures as ModelListener: show and click describe
 * the ad and zone, while error carries the page URL and errorTime.
 */
package com.bravonor.adsdk.Interface;

public interface NativeListener {

    void show(String platform,int modelType,String title,String description,String IconUrl,String imgUrl,String zoneId);

    void click(String platform,int modelType,String title,String description,String IconUrl,String imgUrl,String zoneId);

    void error(String platform, String failMsg, String pageUrl,String title,String description,int errorTime);


}
