// Stand-in for the Kuaishou ad SDK's draw ad behind KsDrawAd (com.kwad.sdk.api).
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Its view is a placeholder: on a window it reports the show and the start of its video, a tap
 * reports the click.
 */
class StandInDrawAd implements KsDrawAd {
    private final long posId;
    private AdInteractionListener listener;

    StandInDrawAd(long posId) {
        this.posId = posId;
    }

    @Override
    public View getDrawView(Context context) {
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
                listener.onAdShow();
                listener.onVideoPlayStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
