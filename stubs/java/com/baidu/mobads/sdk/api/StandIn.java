// Stand-in helper for the Baidu ad SDK stand-ins (no Baidu counterpart): main-thread answers, the no-fill failure and the placeholder look.
package com.baidu.mobads.sdk.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

final class StandIn {
    static final int NO_FILL = 102006;
    static final String NO_FILL_MSG = "no fill: empty ad place id";

    private StandIn() {
    }

    // answers come later, on the main thread, as the SDK's do
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static boolean noFill(String adPlaceId) {
        return TextUtils.isEmpty(adPlaceId);
    }

    // a solid-colour view with a word on it
    static void dress(TextView view, String word) {
        view.setBackgroundColor(0xFF2F6FD6);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
    }
}
