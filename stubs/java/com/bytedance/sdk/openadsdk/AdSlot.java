// Stand-in for the Pangle (CSJ) ad SDK's AdSlot, an ad request for one code id (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        // the stand-in's splash fills its container: the size is taken and not used
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        // in dp
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        // the stand-in's ads download nothing, so there is nothing to confirm
        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
