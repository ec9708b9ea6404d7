// Stand-in for the Tencent GDT SDK's SDKStatus (com.qq.e.comm.managers.status).
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getIntegrationSDKVersion() {
        return "4.591";
    }
}
