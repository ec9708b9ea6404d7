// Stand-in for the JD (JZT) ad SDK's splash ad JadSplash (com.jd.ad.sdk.imp.splash).
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * loadAd answers on the main thread, later: loaded and rendered for a placement id, failed for an
 * empty one. The rendered view is a placeholder: on a window it reports the exposure, a tap the click.
 */
public class JadSplash {
    static final int NO_AD = 40100;
    static final String NO_AD_MSG = "no ad: empty placement id";

    private final Activity activity;
    private final JadPlacementParams params;
    private final JadListener listener;

    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPlacementId())) {
                    listener.onAdLoadFailed(NO_AD, NO_AD_MSG);
                    return;
                }
                listener.onAdLoadSuccess();
                listener.onAdRenderSuccess(render());
            }
        });
    }

    private View render() {
        TextView view = new TextView(activity);
        view.setBackgroundColor(0xFFE1251B);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + params.getPlacementId());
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
                listener.onAdExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
