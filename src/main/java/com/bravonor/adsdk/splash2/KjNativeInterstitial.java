package com.bravonor.adsdk.splash2;

/**
 * The own ("kj") interstitial. KjNativeInterstitialAd holds a field of this type but never
 * creates one, so nothing loads it and show has nothing to show.
 */
public class KjNativeInterstitial {

    public void show() {
    }
}
