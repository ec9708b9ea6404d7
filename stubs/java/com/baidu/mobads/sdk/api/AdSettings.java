// Stand-in for the Baidu ad SDK's AdSettings (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

public class AdSettings {

    public static String getSDKVersion() {
        return "9.37";
    }
}
