// Stand-in for the Tencent GDT SDK's init entry GDTAdSdk (com.qq.e.comm.managers).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
        // the stand-in needs no set-up
    }
}
