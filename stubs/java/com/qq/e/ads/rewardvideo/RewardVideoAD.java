// Stand-in for the Tencent GDT SDK's RewardVideoAD (com.qq.e.ads.rewardvideo).
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * Loads on the main thread, later (the no-fill error for an empty position id), then caches its
 * (empty) video; shown as a placeholder in a dialog whose video plays to the end at once and earns
 * the reward. A tap is the click, closing the dialog the close.
 */
public class RewardVideoAD {
    static final int NO_FILL = 5004;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(NO_FILL, "no fill: empty position id"));
                    return;
                }
                ready = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!ready) {
            return;
        }
        ready = false;
        TextView view = new TextView(context);
        view.setBackgroundColor(0xFF2A8C4A);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("Ad " + posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        dialog.show();
        listener.onADShow();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward(Collections.<String, Object>singletonMap("transId", posId));
            }
        });
    }
}
