/*
 * Reporting sink for reward video ads; BdRewardVideo also passes the loaded ad object through
 * readyShow once its video has downloaded.
 */
package com.bravonor.adsdk.Interface;

public interface RewardStateListener {

    void show(String msg, String adId, String adtype, int index);

    void click(String msg, String adId, String adType, int clickType);

    void error(String msg, String failMsg, String spareType, String adId,String code,int errorTime);

    void readyShow(boolean isbg, Object adObject, String adType);

}
