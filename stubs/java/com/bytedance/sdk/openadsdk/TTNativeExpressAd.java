// Stand-in for the Pangle (CSJ) ad SDK's TTNativeExpressAd, a template ad (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}
