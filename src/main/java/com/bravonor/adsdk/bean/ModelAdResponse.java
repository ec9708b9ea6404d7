/*
 * Declares a rendered ad: its view, impression recording with or without a view, and a destroy
 * step.
 */
package com.bravonor.adsdk.bean;

import android.view.View;

public interface ModelAdResponse {
    View getView();

    void recordImpression();

    void recordImpression(View view);

    void destroy();
}
