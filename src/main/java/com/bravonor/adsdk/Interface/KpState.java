package com.bravonor.adsdk.Interface;

/**
 * Load result of one splash source, reported to the parallel splash loader.
 */
public interface KpState {

    void onAdLoaded(String state, String adType, String codeZoneType);
}
