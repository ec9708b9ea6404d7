// Stand-in for the Pangle (CSJ) ad SDK's TTAdDislike, the "not interested" choice of a template ad (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
