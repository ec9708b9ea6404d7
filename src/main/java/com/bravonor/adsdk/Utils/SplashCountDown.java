package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.view.roundView;

/**
 * The one splash countdown: it runs the skip view's ring, and the end of the count or a tap on
 * the skip view dismisses the splash through onAdDismiss. Only one count runs at a time; ending
 * it in any way stops the shake detector it was given.
 */
public class SplashCountDown {

    private static Handler handler;
    private static Runnable dismiss;
    private static boolean finished = true;
    private static DismissCallback dismissCallback;

    public static void start(int seconds, final KjSplashAdListener listener, Context context, roundView skipView) {
        if (handler != null) {
            handler.removeCallbacks(dismiss);
        }
        finished = false;
        handler = new Handler(context.getMainLooper());
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                cancelCountDown();
                listener.onAdDismiss();
            }
        };
        dismiss = end;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 倒计时结束后不再重复关闭
                if (!finished) {
                    end.run();
                }
            }
        });
        skipView.setTimeMillis(seconds * 1000L);
        skipView.start();
        handler.postDelayed(dismiss, seconds * 1000L);
    }

    public static void cancelCountDown() {
        if (handler != null) {
            handler.removeCallbacks(dismiss);
        }
        finished = true;
        if (dismissCallback != null) {
            dismissCallback.stop();
        }
    }

    public static boolean isFinished() {
        return finished;
    }

    public static void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }
}
