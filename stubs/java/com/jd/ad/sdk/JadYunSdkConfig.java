// Stand-in for the JD (JZT) ad SDK's init settings JadYunSdkConfig (com.jd.ad.sdk).
package com.jd.ad.sdk;

public class JadYunSdkConfig {
    final String appId;

    private JadYunSdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig(appId);
        }
    }
}
