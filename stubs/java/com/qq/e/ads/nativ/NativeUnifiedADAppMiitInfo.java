// Stand-in for the Tencent GDT SDK's app information of a download ad, NativeUnifiedADAppMiitInfo (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getVersionName();

    String getAuthorName();

    String getPermissionsUrl();

    String getPrivacyAgreement();
}
