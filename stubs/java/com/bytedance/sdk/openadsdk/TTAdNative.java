// Stand-in for the Pangle (CSJ) ad SDK's TTAdNative (com.bytedance.sdk.openadsdk): tested for by name; its members come with the wrapper that loads it.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
}
