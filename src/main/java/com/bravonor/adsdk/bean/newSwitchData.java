/*
 * Carries the parallel splash switch answer. The click and shake settings are plain ints, and the
 * sources come as a list of adCollection entries. Because each entry compares on priority alone,
 * Collections.sort on getAdCollections() puts the smallest priority number first.
 */
package com.bravonor.adsdk.bean;

import java.util.List;

/**
 * Switch answer of the parallel splash: the sources to race, each with its priority (a smaller
 * number ranks first), plus the click and shake settings.
 */
public class newSwitchData {
    private int onlyRegionClick;
    private int isShake;
    private List<adCollection> adCollections;

    public int getOnlyRegionClick() {
        return onlyRegionClick;
    }

    public int getIsShake() {
        return isShake;
    }

    public List<adCollection> getAdCollections() {
        return adCollections;
    }

    /**
     * Entries compare on priority only, so two entries with the same priority compare as 0. A
     * stable sort such as Collections.sort keeps them in their list order.
     */
    public static class adCollection implements Comparable<adCollection> {
        private String adType;
        private String appID;
        private String adZoneId;
        private String templateType;
        private int priority;
        private String codeZoneType;

        public String getAdType() {
            return adType;
        }

        public String getAppID() {
            return appID;
        }

        public String getAdZoneId() {
            return adZoneId;
        }

        public String getTemplateType() {
            return templateType;
        }

        public int getPriority() {
            return priority;
        }

        public String getCodeZoneType() {
            return codeZoneType;
        }

        @Override
        public int compareTo(adCollection other) {
            // Integer.compare avoids the overflow that subtracting the two priorities could hit.
            // For example, priorities 1 and 3 give a negative result, so the entry with 1 sorts
            // first.
            return Integer.compare(priority, other.priority);
        }
    }
}
