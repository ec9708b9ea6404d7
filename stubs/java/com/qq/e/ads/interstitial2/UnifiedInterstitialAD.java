// Stand-in for the Tencent GDT SDK's UnifiedInterstitialAD (com.qq.e.ads.interstitial2).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * Loads on the main thread, later (the no-fill error for an empty position id); shows the ad as a
 * placeholder in a dialog. A tap is the click, closing the dialog the close.
 */
public class UnifiedInterstitialAD {
    static final int NO_FILL = 5004;

    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean ready;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // Any non-empty id fills at once with no request, whereas the GDT SDK asks its
                // server and can answer onNoAD for any id.
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(NO_FILL, "no fill: empty position id"));
                    return;
                }
                ready = true;
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        TextView view = new TextView(activity);
        view.setBackgroundColor(0xFF2A8C4A);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
        // A plain dialog with a green box stands in for the SDK's own interstitial page.
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        dialog.show();
        listener.onADExposure();
    }

    public void destroy() {
        ready = false;
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
