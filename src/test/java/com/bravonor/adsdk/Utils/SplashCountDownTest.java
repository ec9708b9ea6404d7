/*
 * Drives the splash countdown on Robolectric's paused main looper. start runs a 5-second count
 * that draws a progress ring on the skip view, and the count ends once: when it runs out, on a
 * skip tap, or on cancelCountDown. Only the first two of these report onAdDismiss to the host.
 * SplashHarness supplies the activity, host, skip view and the recorded calls.
 */
package com.bravonor.adsdk.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravonor.adsdk.SplashHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashCountDownTest extends SplashHarness {

    /**
     * Advances the main looper's clock and runs every message that falls due in that span.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void endOfTheCountDismissesOnceAndStopsTheShakeDetector() {
        DismissCallback shakes = new DismissCallback(activity);
        shakes.setOnShakeListener(() -> calls.add("shake"));
        SplashCountDown.setDismissCallback(shakes);
        container.addView(skip);
        // The dismiss callback is set before start, so the countdown can stop the shake detector
        // when it ends.
        SplashCountDown.start(5, host, activity, skip);
        shakes.start();
        shake();
        idleFor(4900);
        assertFalse(SplashCountDown.isFinished());
        assertTrue("ring runs", skip.getProgress() < 10);
        assertEquals(Collections.singletonList("shake"), takeCalls());

        // At 5100 ms the count has ended: a later shake is not recorded, and the skip tap adds no
        // second dismiss.
        idleFor(200);
        shake();
        skip.performClick();
        assertTrue(SplashCountDown.isFinished());
        assertEquals(Collections.singletonList("onAdDismiss[]"), takeCalls());
    }

    @Test
    public void skipTapDismissesAtOnceAndCancelDismissesNever() {
        SplashCountDown.start(5, host, activity, skip);
        // A tap dismisses at once, and the 6 seconds that follow add no second dismiss from the
        // timer.
        skip.performClick();
        idleFor(6000);
        assertEquals(Arrays.asList("onAdDismiss[]"), takeCalls());

        SplashCountDown.start(5, host, activity, skip);
        // Cancelling marks the count finished without reporting a dismiss, even after the 5
        // seconds have passed.
        SplashCountDown.cancelCountDown();
        idleFor(6000);
        assertTrue(SplashCountDown.isFinished());
        assertEquals(Collections.emptyList(), takeCalls());
    }
}
