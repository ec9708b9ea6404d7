package com.bravonor.adsdk.bean;

/**
 * One splash source of the parallel loader: the loader object, its tag (adType + priority) and
 * its priority; sorting puts the smallest priority first.
 */
public class parallelData implements Comparable<parallelData> {
    private Object object;
    private String adType;
    private int priority;
    private String codeZoneType;

    public parallelData(Object object, String adType, int priority, String codeZoneType) {
        this.object = object;
        this.adType = adType;
        this.priority = priority;
        this.codeZoneType = codeZoneType;
    }

    public Object getObject() {
        return object;
    }

    public String getAdType() {
        return adType;
    }

    public String getCodeZoneType() {
        return codeZoneType;
    }

    @Override
    public int compareTo(parallelData other) {
        return Integer.compare(priority, other.priority);
    }
}
