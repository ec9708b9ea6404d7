// Stand-in for the Tencent GDT SDK's UnifiedInterstitialAD (com.qq.e.ads.interstitial2): tested for by name; its members come with the wrapper that loads it.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
