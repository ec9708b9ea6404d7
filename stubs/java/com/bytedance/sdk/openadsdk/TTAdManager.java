// Stand-in for the Pangle (CSJ) ad SDK's TTAdManager, behind TTAdSdk.getAdManager (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }
}
