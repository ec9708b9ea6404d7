/*
 * Checks that a roundView showing 跳过, once started, counts its progress down to 0 as main-looper
 * time passes and then leaves nothing more to run.
 */
package com.bravonor.adsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class roundViewTest {

    @Test
    public void startCountsProgressDownToZeroAndStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        roundView skip = new roundView(activity);
        layout.addView(skip);
        activity.setContentView(layout);
        assertEquals("跳过", skip.getText().toString());

        skip.start();
        // The paused main looper advances fake time by 1000 ms and runs each callback due in that
        // span, so the countdown must be partway, strictly between 0 and 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int midway = skip.getProgress();
        assertTrue("progress " + midway, midway > 0 && midway < 100);

        // 5000 ms more, 6000 in all, must finish it; isIdle then shows that no callback is left
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, skip.getProgress());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
