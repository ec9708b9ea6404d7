/*
 * Holds one ad's data as a mutable bean that also serves as a NativeAdResponse. The interface's
 * title, description, picture and icon getters read the adName, adInfo, picUrl, picurls and
 * iconUrl fields, which are set through the constructor or the setters. handleClick opens
 * AppActivity from the clicked view's context, getView returns null, and recordImpression does
 * nothing. getDeepLink is the only getter that changes its value: the rest return the field
 * exactly as stored, null included.
 */
package com.bravonor.adsdk.bean;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bravonor.adsdk.activity.AppActivity;

import java.util.List;

public class AdResponse implements NativeAdResponse {
    private int adId;
    private String picUrl;
    private String iconUrl;
    private String adName;
    private String adInfo;
    /**
     * Kept as a String, and the getter isDownApp returns it unchanged, so callers compare text
     * rather than test a boolean, and the value may be null here.
     */
    private String isDownApp;
    private String clickUrl;
    private String adJump;
    private String appName;
    private String kjAdLogo;
    private String brandName;
    private String targetPack;
    /**
     * Backs both getPicUrls and getPicurls, which hand out the same list reference.
     */
    private List<String> picurls;
    private String uuid;
    private String adIdJh;
    private String adMode;
    private String webUrl;
    private String permissions;
    private String privacy;
    private String appVersionName;
    private String deepLink;
    private String kjAdText;

    /**
     * Leaves every field at its default, so adId is 0 and all references are null until the
     * setters run.
     */
    public AdResponse(){

    }

    /**
     * Sets seventeen of the twenty-two fields. adIdJh, adMode, webUrl, deepLink and kjAdText are
     * not parameters and stay null until their setters run.
     */
    public AdResponse(int adId, String picUrl, String iconUrl, String adName, String adInfo, String isDownApp,
                      String clickUrl, String adJump, String appName, String kjAdLogo, String brandName,
                      String targetPack, String permissions, String privacy, String appVersionName,
                      List<String> picurls, String uuid) {
        this.adId = adId;
        this.picUrl = picUrl;
        this.iconUrl = iconUrl;
        this.adName = adName;
        this.adInfo = adInfo;
        this.isDownApp = isDownApp;
        this.clickUrl = clickUrl;
        this.adJump = adJump;
        this.appName = appName;
        this.kjAdLogo = kjAdLogo;
        this.brandName = brandName;
        this.targetPack = targetPack;
        this.permissions = permissions;
        this.privacy = privacy;
        this.appVersionName = appVersionName;
        this.picurls = picurls;
        this.uuid = uuid;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public String isDownApp() {
        return isDownApp;
    }

    public void setDownApp(String downApp) {
        isDownApp = downApp;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public String getTitle() {
        return adName;
    }

    @Override
    public String getDesc() {
        return adInfo;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }


    @Override
    public List<String> getPicUrls() {
        return picurls;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void recordImpression(View view) {

    }

    @Override
    public void handleClick(View view) {
        // The intent carries no extras. NEW_TASK is added because the view's context need not be
        // an Activity, and Android throws when a non-Activity context starts an activity without
        // that flag.
        Intent intent = new Intent(view.getContext(), AppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    public String getAdJump() {
        return adJump;
    }

    public void setAdJump(String adJump) {
        this.adJump = adJump;
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getKjAdLogo() {
        return kjAdLogo;
    }

    public void setKjAdLogo(String kjAdLogo) {
        this.kjAdLogo = kjAdLogo;
    }

    //获取品牌名称
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTargetPack() {
        return targetPack;
    }

    public void setTargetPack(String targetPack) {
        this.targetPack = targetPack;
    }

    public void setPicurls(List<String> picurls) {
        this.picurls = picurls;
    }

    public List<String> getPicurls() {
        return picurls;
    }

    public String getAdIdJh() {
        return adIdJh;
    }

    public void setAdIdJh(String adIdJh) {
        this.adIdJh = adIdJh;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getDeepLink() {
        // Maps null or empty to "", so callers can test or concatenate without a null check. For
        // example, an unset deepLink returns "".
        if (TextUtils.isEmpty(deepLink)) {
            return "";
        }
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getKjAdText() {
        return kjAdText;
    }

    public void setKjAdText(String kjAdText) {
        this.kjAdText = kjAdText;
    }
}
