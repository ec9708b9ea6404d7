// Stand-in for the Tencent GDT SDK's UnifiedBannerView (com.qq.e.ads.banner2).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * A placeholder banner: loadAD answers later on the main thread, no ad for an empty position id;
 * a received banner is exposed once it is on a window, a tap is a click.
 */
public class UnifiedBannerView extends FrameLayout {
    static final int NO_AD = 5004;

    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean received;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        TextView word = new TextView(activity);
        word.setBackgroundColor(0xFF1AAD19);
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        word.setText("Ad " + posId);
        addView(word);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (received && UnifiedBannerView.this.listener != null) {
                    UnifiedBannerView.this.listener.onADClicked();
                }
            }
        });
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Only an empty id gets no ad, and any other id is filled at once with no request,
                // whereas the GDT SDK asks its server and may find no ad.
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(NO_AD, "no ad: empty position id"));
                    return;
                }
                received = true;
                listener.onADReceive();
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (received && !exposed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        received = false;
        listener = null;
    }
}
