// Stand-in for the JD (JZT) ad SDK's banner JadBanner (com.jd.ad.sdk.imp.banner).
package com.jd.ad.sdk.imp.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * loadAd answers later on the main thread: loaded and rendered as a placeholder of the asked size,
 * or a failure for an empty placement id. The view reports its exposure once on a window, a tap
 * is a click.
 */
public class JadBanner {
    static final int NO_FILL = 10001;

    private final JadPlacementParams params;
    private final TextView view;
    private JadListener listener;
    private boolean loaded;
    private boolean exposed;

    public JadBanner(Activity activity, JadPlacementParams params, JadListener listener) {
        this.params = params;
        this.listener = listener;
        float density = activity.getResources().getDisplayMetrics().density;
        view = new TextView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (params.getWidth() * density), (int) (params.getHeight() * density)));
        view.setBackgroundColor(0xFFE1251B);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + params.getPlacementId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && JadBanner.this.listener != null) {
                    JadBanner.this.listener.onAdClicked();
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                expose();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Unlike the SDK, which requests an ad over the network, this stub fetches nothing: any
     * non-empty placement id loads and renders the local placeholder, and only an empty id fails.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(params.getPlacementId())) {
                    listener.onAdLoadFailed(NO_FILL, "no fill: empty placement id");
                    return;
                }
                loaded = true;
                listener.onAdLoadSuccess();
                listener.onAdRenderSuccess(view);
                expose();
            }
        });
    }

    private void expose() {
        if (loaded && !exposed && view.isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onAdExposure();
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
