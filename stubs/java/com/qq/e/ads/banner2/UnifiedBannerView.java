// Stand-in for the Tencent GDT SDK's UnifiedBannerView (com.qq.e.ads.banner2): tested for by name; its members come with the wrapper that loads it.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
}
