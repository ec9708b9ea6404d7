/*
 * Reporting sink for template ads: show and click carry the platform, modelType, text, image URLs
 * and zone id, while error carries the page URL and errorTime.
 */
package com.bravonor.adsdk.Interface;

public interface ModelListener {

    void show(String platform,int modelType,String title,String description,String IconUrl,String imgUrl,String zoneId);

    void click(String platform,int modelType, String title, String description,String IconUrl,String imgUrl,String zoneId );

    void error(String platform, String failMsg, String pageUrl,String title, String description,int errorTime);


}
