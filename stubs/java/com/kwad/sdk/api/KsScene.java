// Stand-in for the Kuaishou ad SDK's KsScene, an ad request for one position (com.kwad.sdk.api).
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            KsScene scene = new KsScene(posId);
            scene.adNum = adNum;
            return scene;
        }
    }
}
