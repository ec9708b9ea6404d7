// Stand-in for the Pangle (CSJ) ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk): tested for by name; its members come with the wrapper that loads it.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
}
