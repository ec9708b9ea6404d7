// Stand-in for the Kuaishou ad SDK's entry KsAdSDK (com.kwad.sdk.api).
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new StandInLoadManager();

    public static void init(Context context, SdkConfig config) {
        // the stand-in needs no set-up
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
