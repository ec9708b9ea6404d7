// Stand-in for the Pangle (CSJ) ad SDK's splash ad behind TTSplashAd (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Its view is a placeholder: on a window it reports the show, a tap reports the click.
 */
class StandInSplashAd implements TTSplashAd {
    private static final int TYPE_LANDING_PAGE = 3;

    private final TextView view;
    private AdInteractionListener listener;

    StandInSplashAd(Context context, String codeId) {
        view = new TextView(context);
        view.setBackgroundColor(0xFF1E9E5A);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + codeId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, TYPE_LANDING_PAGE);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow(v, TYPE_LANDING_PAGE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setNotAllowSdkCountdown() {
        // the stand-in runs no countdown of its own
    }
}
