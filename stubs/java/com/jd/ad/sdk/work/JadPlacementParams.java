// Stand-in for the JD (JZT) ad SDK's ad request settings JadPlacementParams (com.jd.ad.sdk.work).
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    private String placementId;
    private float width;
    private float height;

    public String getPlacementId() {
        return placementId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        // in dp
        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        // the stand-in answers at once: the wait it may take is not used
        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
