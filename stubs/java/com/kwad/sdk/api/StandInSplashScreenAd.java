// Stand-in for the Kuaishou ad SDK's splash ad behind KsSplashScreenAd (com.kwad.sdk.api).
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Its view is a placeholder: on a window it reports the show start, a tap reports the click.
 */
class StandInSplashScreenAd implements KsSplashScreenAd {
    private final long posId;

    StandInSplashScreenAd(long posId) {
        this.posId = posId;
    }

    @Override
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setBackgroundColor(0xFFFF5000);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShowStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
