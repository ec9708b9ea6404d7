// Stand-in for the Pangle (CSJ) ad SDK's reward video behind TTRewardVideoAd (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Shown once, as a placeholder in a dialog whose (empty) video plays to the end at once and earns
 * the reward. A tap is the click, closing the dialog the close.
 */
class StandInRewardVideoAd implements TTRewardVideoAd {
    private final String codeId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    StandInRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (shown || listener == null) {
            return;
        }
        shown = true;
        TextView view = new TextView(activity);
        StandIn.dress(view, "Ad " + codeId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdVideoBarClick();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.show();
        listener.onAdShow();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
            }
        });
    }
}
