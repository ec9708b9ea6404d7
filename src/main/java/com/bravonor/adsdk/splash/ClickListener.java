/*
 * Forwards a tap on the bound view to the loader: stops any running shake detector, then runs the
 * same click handling a shake would.
 */
package com.bravonor.adsdk.splash;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final ApiListener apiListener;

    ClickListener(ApiListener listener) {
        this.apiListener = listener;

    }

    @Override
    public void onClick(View v) {
        apiListener.loader.resetShake();
        if (apiListener.loader.apiListener != null)
            apiListener.loader.apiListener.onAdClickApi(null);
    }
}
