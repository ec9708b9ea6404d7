/*
 * Data holder for an API ad answer. The outer object carries code, msg, seat, id and the list
 * under "adms", and each AdKjApiItemData carries one creative's text, images, app details, click
 * target and tracking URL arrays. Only the items are Serializable, so only they can travel in an
 * intent. The getters hand out the stored list and arrays directly, so changes made through them
 * alter the object.
 */
package com.bravonor.adsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of an API ad request: code "200" on success, the seat that prefixes the reports, and
 * the ads under "adms".
 */
public class AdKjApiData {
    /**
     * A String, so success is tested as the text "200", not as a number.
     */
    private String code;
    private String msg;
    private String seat;
    private String id;
    /**
     * No initializer, so a missing "adms" leaves it null rather than empty, unlike AdData's list.
     */
    private List<AdKjApiItemData> adms;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSeat() {
        return seat;
    }

    public String getId() {
        return id;
    }

    public List<AdKjApiItemData> getAdms() {
        return adms;
    }

    /**
     * One API ad. Serializable because FileInfo carries it into intents. isDownApp "1" is a
     * download ad; apiModeType "0" to "3" picks the creative's layout.
     */
    public static class AdKjApiItemData implements Serializable {
        /**
         * No serialVersionUID is declared, so the serialized id is derived from the class's
         * members, and adding or removing a field changes it.
         */
        private String adId;
        private String adName;
        private String adInfo;
        private String alliedLogo;
        /**
         * Kept as text, so a missing value is null rather than "0".
         */
        private String apiModeType;
        private String appName;
        private String appVersionName;
        private String brandName;
        private String iconUrl;
        /**
         * picUrl holds one image and picurls an array of them; either may be null.
         */
        private String picUrl;
        private String[] picurls;
        /**
         * Ints, so both read 0 when absent.
         */
        private int picWidth;
        private int picHeight;
        private String permissions;
        private String privacy;
        /**
         * Also text: "1" marks a download ad, and null or any other value does not.
         */
        private String isDownApp;
        private String targetPack;
        private String clickUrl;
        private String isClickDefine;
        /**
         * Like picurls, the tracking URL arrays stay null when their key is missing.
         */
        private String[] clickNoticeUrls;
        private String[] callbackNoticeUrls;
        private String method;
        private String[] downstart;
        private String[] downsucc;
        private String[] inststart;
        private String[] instsucc;

        public String getAdId() {
            return adId;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdInfo() {
            return adInfo;
        }

        public String getAlliedLogo() {
            return alliedLogo;
        }

        public String getApiModeType() {
            return apiModeType;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String[] getPicurls() {
            return picurls;
        }

        public int getPicWidth() {
            return picWidth;
        }

        public int getPicHeight() {
            return picHeight;
        }

        public String getPermissions() {
            return permissions;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getIsDownApp() {
            return isDownApp;
        }

        public String getTargetPack() {
            return targetPack;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getIsClickDefine() {
            return isClickDefine;
        }

        public String[] getClickNoticeUrls() {
            return clickNoticeUrls;
        }

        public String[] getCallbackNoticeUrls() {
            return callbackNoticeUrls;
        }

        public String getMethod() {
            return method;
        }

        public String[] getDownstart() {
            return downstart;
        }

        public String[] getDownsucc() {
            return downsucc;
        }

        public String[] getInststart() {
            return inststart;
        }

        public String[] getInstsucc() {
            return instsucc;
        }
    }
}
