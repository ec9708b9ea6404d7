// Stand-in for the Baidu ad SDK's RewardVideoAd (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Loads, then caches its (empty) video; shown as a placeholder in a dialog whose video plays to
 * the end at once and earns the reward. A tap is the click, closing the dialog the close.
 */
public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(adPlaceId)) {
                    listener.onAdFailed(StandIn.NO_FILL_MSG);
                    return;
                }
                ready = true;
                listener.onAdLoaded();
                // onVideoDownloadSuccess follows at once, though this stub downloads nothing,
                // where the SDK reports it after fetching the video.
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        TextView view = new TextView(context);
        StandIn.dress(view, "Ad " + adPlaceId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Reports a play scale of 1 however soon the dialog is closed; the SDK reports the
                // share actually played.
                listener.onAdClose(1f);
            }
        });
        dialog.show();
        listener.onAdShow();
        // Completion and a granted reward are posted right after show, with no video played, where
        // the SDK waits for the video to end.
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
                listener.onRewardVerify(true);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);
    }
}
