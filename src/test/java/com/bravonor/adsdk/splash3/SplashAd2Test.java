/*
 * Checks this package's SplashAd2 in both outcomes through SplashHarness. Position "123" loads,
 * counts down for five seconds and dismisses, and a click then reports once. Position "0" gets no
 * fill, reported with code 40003.
 */
package com.bravonor.adsdk.splash3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bravonor.adsdk.SplashHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The Kuaishou splash through the Kuaishou stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAd2Test extends SplashHarness {

    @Test
    public void showsInTheContainerCountsDownAndAClickDismisses() {
        new SplashAd2(activity, "123", host, state, container, "", 1, skip);
        shadowOf(Looper.getMainLooper()).idle();
        // Before the countdown, only the "Present" show report and onAdShow have happened.
        assertEquals(Arrays.asList("onADLoaded[]", "show[ks_Present, 123, splash, 0]", "onAdShow[]"), takeCalls());
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        assertEquals(layout, skip.getParent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The ad's own show report and the exposure follow after five seconds, then the dismissal.
        assertEquals(Arrays.asList("show[ks, 123, splash, 0]", "onADExposure[]", "onAdDismiss[]"), takeCalls());

        // A click on the layout's first child gives onAdClick, onAdDismiss and then the click
        // report.
        layout.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdClick[]", "onAdDismiss[]", "click[ks, 123, splash, 0]"), takeCalls());
    }

    @Test
    public void noFillReachesOnFailedAndTheErrorReport() {
        new SplashAd2(activity, "0", host, state, container, "", 1, skip);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure message is the code 40003 followed directly by the text, and the report
        // repeats both.
        assertEquals(Arrays.asList("onFailed[40003no fill: empty position id]",
                "error[ks, 40003no fill: empty position id, , 0, 40003, 1]"), takeCalls());
    }
}
