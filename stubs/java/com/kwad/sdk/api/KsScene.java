// Stand-in for the Kuaishou ad SDK's KsScene, an ad request for one position (com.kwad.sdk.api).
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            // the stand-in answers one ad whatever the count
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
