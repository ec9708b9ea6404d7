package com.bravonor.adsdk.Interface;

/**
 * Handed in by the host: told when the ad-free offer is confirmed.
 */
public interface AdState {

    void isReady();
}
