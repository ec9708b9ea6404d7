package com.bravonor.adsdk.splash;

import android.view.View;

/**
 * Tap handler for whichever view was chosen as the click area. It stops shake detection first so a
 * shake cannot add a second click.
 */
class ClickListener implements View.OnClickListener {
    final ApiListener liste;

    ClickListener(ApiListener listener) {
        this.liste = listener;

    }

    @Override
    public void onClick(View v) {
        liste.loader.resetShake();
        if (liste.loader.apiListener != null)
            liste.loader.apiListener.onAdClickApi(null);
    }
}
