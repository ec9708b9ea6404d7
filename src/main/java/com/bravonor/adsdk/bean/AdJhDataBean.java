/*
 * Data holder for one exchange ad: its interaction type, package and app name, click URL, deep
 * link, image, logo and text, and arrays of tracking URLs for the show, click and download stages.
 * The getters return the stored arrays themselves, so a change made through one alters the bean.
 */
package com.bravonor.adsdk.bean;

import java.io.Serializable;

/**
 * One ad of the ad exchange. Serializable because FileInfo carries it into intents.
 * interaction 2 is a download ad; 3 is not shown, and the splash fails.
 */
public class AdJhDataBean implements Serializable {
    /**
     * An int, so a missing value reads as 0, which is neither the download case nor the hidden
     * case.
     */
    private int interaction;
    private String pkgname;
    private String clcUrl;
    private String appName;
    /**
     * Any array whose key is missing stays null, so each needs a null check before iteration.
     */
    private String[] callbackNoticeUrls;
    private String[] clickNoticeUrls;
    /**
     * Both default to 0 when absent.
     */
    private int adw;
    private int adh;
    private String imgSrc;
    private String deepLink;
    private String adid;
    private String adLogo;
    private String adText;
    private String[] downstart;
    private String[] downsucc;
    private String[] instsucc;

    public int getInteraction() {
        return interaction;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getClcUrl() {
        return clcUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String[] getCallbackNoticeUrls() {
        return callbackNoticeUrls;
    }

    public String[] getClickNoticeUrls() {
        return clickNoticeUrls;
    }

    public int getAdw() {
        return adw;
    }

    public int getAdh() {
        return adh;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public String[] getDownstart() {
        return downstart;
    }

    public String[] getDownsucc() {
        return downsucc;
    }

    public String[] getInstsucc() {
        return instsucc;
    }
}
