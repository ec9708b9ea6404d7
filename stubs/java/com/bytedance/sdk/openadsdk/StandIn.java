// Stand-in helper for the Pangle (CSJ) ad SDK stand-ins (no Pangle counterpart): main-thread answers, the placeholder look and its picture.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class StandIn {
    // an 8x8 PNG of one colour, given inline so that it loads without a network
    static final String PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGP4H8CAFWEXHbQSAPloU8FlaK88AAAAAElFTkSuQmCC";

    private StandIn() {
    }

    // answers come later, on the main thread, as the SDK's do
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    // a solid-colour view with a word on it
    static void dress(TextView view, String word) {
        view.setBackgroundColor(0xFF1F1F1F);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
    }
}
