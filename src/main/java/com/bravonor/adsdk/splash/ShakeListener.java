/*
 * Turns a detected shake into an ad click: every shake stops the detector through resetShake, and
 * one arriving while shakeEnabled holds clears that flag and calls onAdClickApi.
 */
package com.bravonor.adsdk.splash;

import com.bravonor.adsdk.Utils.DismissCallback;

class ShakeListener implements DismissCallback.ShakeListener {
    final ImageTarget imageTarget;

    ShakeListener(ImageTarget target) {
        this.imageTarget = target;
    }

    @Override
    public void onShake() {
        imageTarget.apiListener.loader.resetShake();
        // only the first shake counts as a click
        if (imageTarget.apiListener.loader.shakeEnabled) {
            if (imageTarget.apiListener.loader.isActivityUnavailable()) {
                return;
            }
            // Cleared before the click handling runs.
            imageTarget.apiListener.loader.shakeEnabled = !imageTarget.apiListener.loader.shakeEnabled;
            imageTarget.apiListener.loader.apiListener.onAdClickApi(null);
        }
    }
}
