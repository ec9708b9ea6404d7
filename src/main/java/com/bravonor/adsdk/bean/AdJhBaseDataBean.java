package com.bravonor.adsdk.bean;

/**
 * Answer of the ad exchange (plain JSON): the ad sits under "full"; an error answer has none and
 * is read as AdJhErrorBean.
 */
public class AdJhBaseDataBean {
    private AdJhDataBean full;

    public AdJhDataBean getFull() {
        return full;
    }
}
