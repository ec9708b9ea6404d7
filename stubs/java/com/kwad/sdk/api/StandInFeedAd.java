// Stand-in for the Kuaishou ad SDK's template feed ad behind KsFeedAd (com.kwad.sdk.api).
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Its view is a placeholder: on a window it reports the show, a tap the click, its Close button
 * the dislike.
 */
class StandInFeedAd implements KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;

    StandInFeedAd(long posId) {
        this.posId = posId;
    }

    @Override
    public View getFeedView(Context context) {
        // An orange box with the id and a Close button replaces the template view the SDK renders
        // from its ad material, and nothing is fetched over the network.
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(0xFFFF5000);
        TextView word = new TextView(context);
        word.setTextColor(Color.WHITE);
        word.setText("Ad " + posId);
        view.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDislikeClicked();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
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
