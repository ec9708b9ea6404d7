// Stand-in for the Baidu ad SDK's StyleParams, the template look of a FeedNativeView (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

public class StyleParams {
    public boolean useDislike = true;
    final boolean showDialogFrame;

    private StyleParams(boolean showDialogFrame) {
        this.showDialogFrame = showDialogFrame;
    }

    public static class Builder {
        private boolean showDialogFrame;

        public Builder setShowDialogFrame(boolean show) {
            showDialogFrame = show;
            return this;
        }

        public StyleParams build() {
            return new StyleParams(showDialogFrame);
        }
    }
}
