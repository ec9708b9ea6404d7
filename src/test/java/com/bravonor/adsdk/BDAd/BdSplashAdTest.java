/*
 * Checks the Baidu splash from load to dismissal using the activity, container, skip view and
 * recording listeners of SplashHarness. One idle brings load, show and a bd_Present show report;
 * five seconds of clock then bring exposure, a bd show report and the dismissal. A tap on the
 * splash layout's first child brings the click path, and an empty zone brings the failure path.
 */
package com.bravonor.adsdk.BDAd;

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
 * The Baidu splash through the Baidu stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BdSplashAdTest extends SplashHarness {

    @Test
    public void showsInTheContainerCountsDownAndAClickDismisses() {
        // The wrapper adds its splash layout as the container's first child and reparents the
        // given skip view into it.
        new BdSplashAd(activity, "bd-zone", "app", "", host, container, state, 1, skip, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onADLoaded[]", "onAdShow[]", "show[bd_Present, bd-zone, splash, 0]"), takeCalls());
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        assertEquals(layout, skip.getParent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onADExposure[]", "show[bd, bd-zone, splash, 0]", "onAdDismiss[]"), takeCalls());

        // Even after the countdown's dismissal, a tap still reports a click and a second
        // onAdDismiss.
        layout.getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdClick[]", "onAdDismiss[]", "click[bd, bd-zone, splash, 0]"), takeCalls());
    }

    @Test
    public void withoutASkipViewTheAdStillShows() {
        new BdSplashAd(activity, "bd-zone", "app", "", host, container, state, 1, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onADLoaded[]", "onAdShow[]", "show[bd_Present, bd-zone, splash, 0]"), takeCalls());
    }

    @Test
    public void noFillReachesOnFailedAndTheErrorReport() {
        // The last field of the error report is the 1 passed here.
        new BdSplashAd(activity, "", "app", "", host, container, state, 1, skip, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onFailed[no fill: empty ad place id]", "error[bd, no fill: empty ad place id, , , , 1]"), takeCalls());
    }
}
