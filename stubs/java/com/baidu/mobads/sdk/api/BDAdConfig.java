// Stand-in for the Baidu ad SDK's BDAdConfig, its init entry (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private BDAdConfig() {
    }

    public void init() {
        // the stand-in needs no set-up
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
