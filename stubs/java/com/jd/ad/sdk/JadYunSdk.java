// Stand-in for the JD (JZT) ad SDK's init entry JadYunSdk (com.jd.ad.sdk).
package com.jd.ad.sdk;

import android.app.Application;

public class JadYunSdk {

    public static void init(Application application, JadYunSdkConfig config) {
        // the stand-in needs no set-up
    }
}
