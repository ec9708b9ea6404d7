// Stand-in for the Tencent GDT SDK's SplashAD (com.qq.e.ads.splash).
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * fetchAdOnly answers on the main thread, later: loaded for a position id, no ad for an empty one.
 * showAd puts a placeholder into the container, reports present and exposure; a tap is the click.
 */
public class SplashAD {
    static final int NO_AD = 5004;
    static final String NO_AD_MSG = "no ad: empty position id";
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * The fetch delay is ignored, so there is no fetch timeout as in the SDK.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(NO_AD, NO_AD_MSG));
                    return;
                }
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        TextView view = new TextView(context);
        view.setBackgroundColor(0xFF3185FC);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        // Only a tappable placeholder is added, with none of the SDK's skip button or countdown.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
    }
}
