// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig, how a reward video plays (com.kwad.sdk.api).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private KsVideoPlayConfig() {
    }

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
