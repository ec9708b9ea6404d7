/*
 * A Serializable tree with getters only: assets, impression trackers, a link with click trackers
 * and a fallback, and ext with the download and install trackers. It has no setters, so values
 * reach the fields from outside the class. Any list or nested object is null when it was never
 * filled.
 */
package com.bravonor.adsdk.nativead;

import java.io.Serializable;
import java.util.List;

/**
 * Native markup of a PengTai ad: asset 0 holds the title, asset 1 the image; the trackers are
 * fired on show, click, download and install.
 */
public class AdmBean implements Serializable {
    /**
     * Read by index, so the order of the entries matters.
     */
    private List<Asset> assets;
    /**
     * URLs to hit when the ad is shown.
     */
    private List<String> imptrackers;
    private Link link;
    private Ext ext;

    public List<Asset> getAssets() {
        return assets;
    }

    public List<String> getImptrackers() {
        return imptrackers;
    }

    public Link getLink() {
        return link;
    }

    public Ext getExt() {
        return ext;
    }

    public static class Asset implements Serializable {
        private Title title;
        private Img img;

        public Title getTitle() {
            return title;
        }

        public Img getImg() {
            return img;
        }
    }

    public static class Title implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }

    public static class Img implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Link implements Serializable {
        private List<String> clicktrackers;
        /**
         * Target URL of the link.
         */
        private String fallback;

        public List<String> getClicktrackers() {
            return clicktrackers;
        }

        public String getFallback() {
            return fallback;
        }
    }

    public static class Ext implements Serializable {
        /**
         * URLs to hit once the advertised app is installed.
         */
        private List<String> installtrackers;
        private List<String> downloadtrackers;

        public List<String> getInstalltrackers() {
            return installtrackers;
        }

        public List<String> getDownloadtrackers() {
            return downloadtrackers;
        }
    }
}
