// Stand-in for the Baidu ad SDK's banner view AdView (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Loads as soon as it is made; it is shown once it is ready and attached to a window.
 */
public class AdView extends TextView {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean ready;
    private boolean shown;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        StandIn.dress(this, "Ad " + adPlaceId);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready && listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            }
        });
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Whether an ad fills depends here only on an empty ad place id, and no request is
                // made; the SDK asks its servers and can fail for other reasons too.
                if (StandIn.noFill(AdView.this.adPlaceId)) {
                    listener.onAdFailed(StandIn.NO_FILL_MSG);
                    return;
                }
                ready = true;
                listener.onAdReady(AdView.this);
                reportShow();
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    private void reportShow() {
        if (ready && !shown && isAttachedToWindow() && listener != null) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
