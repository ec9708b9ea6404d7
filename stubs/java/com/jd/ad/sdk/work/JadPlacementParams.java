// Stand-in for the JD (JZT) ad SDK's request settings JadPlacementParams (com.jd.ad.sdk.work).
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    private final String placementId;

    private JadPlacementParams(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private String placementId;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        // the stand-in answers at once: the wait it may take is not used
        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(placementId);
        }
    }
}
