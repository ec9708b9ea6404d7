/*
 * Exercises this package's SplashAd2 against the stub server through SplashHarness's activity,
 * container, skip view and recorded calls. SHOWN is the sequence every successful load yields. The
 * tests then check a button layout with a five-second countdown, a shake layout that opens the
 * landing page once, and failures from an unknown slot, a failing image and an unparsable reply.
 */
package com.bravonor.adsdk.splash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bravonor.adsdk.R;
import com.bravonor.adsdk.SplashHarness;
import com.bravonor.adsdk.activity.AppActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashAd2Test extends SplashHarness {
    /**
     * Load, show and exposure callbacks, then the "Present" show report before the ad's own show
     * report.
     */
    private static final String SHOWN = "[onADLoaded[], onAdShow[], onADExposure[], show[kj_Present, splash-kj, splash, 2001], show[kj, splash-kj, splash, 2001]]";

    /**
     * Consumes the next started activity and checks that it is AppActivity with the given URL and
     * the title "Ad splash-kj".
     */
    private void assertOpened(String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("bravonor_adUrl"));
        assertEquals("Ad splash-kj", intent.getStringExtra("bravonor_adTitle"));
    }

    @Test
    public void buttonLayoutShowsCountsDownThenItsButtonOpensTheLandingPageUncounted() throws Exception {
        new SplashAd2(activity, container, "splash-kj", state, host, skip, "", 1, 1, 0, 1, 0);
        idleUntilCalled("onADLoaded[]");
        assertEquals(SHOWN, takeCalls().toString());
        assertEquals(skip.getParent(), container.getChildAt(0));

        // Running five seconds of queued time lets the countdown finish, which dismisses the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onAdDismiss[]"), takeCalls());

        container.findViewById(R.id.click_button).performClick();
        // After the countdown the button only dismisses again: there is no onAdClick and no click
        // report, yet the landing page opens.
        assertEquals(Arrays.asList("onAdDismiss[]"), takeCalls());
        assertOpened(server.address() + "/t/landing?zone=splash-kj");
    }

    @Test
    public void shakeOpensTheAdOnce() throws Exception {
        new SplashAd2(activity, container, "splash-kj", state, host, skip, "", 1, 0, 0, 0, 1);
        idleUntilCalled("onADLoaded[]");
        ImageView gif = container.findViewById(R.id.shake_image);
        // The GIF loads asynchronously, so the call list is checked only once it is in place.
        idleUntil(() -> gif.getDrawable() instanceof GifDrawable);
        assertEquals(SHOWN, takeCalls().toString());

        shake();
        shake();
        // Two shakes give one click; the click report comes before the dismissal here.
        assertEquals(Arrays.asList("onAdClick[]", "click[kj, splash-kj, splash, 2001]", "onAdDismiss[]"), takeCalls());
        assertOpened(server.address() + "/t/landing?zone=splash-kj");
        // No second activity was started, so the second shake opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownSlotAndFailingImageReachOnFailedAndTheErrorReport() throws Exception {
        new SplashAd2(activity, container, "no-such-zone", state, host, skip, "", 1, 1, 0, 1, 0);
        idleUntil(() -> calls.size() == 2);
        String unknown = takeCalls().toString();
        // An unknown slot fails in the getAD step with code 404, and the message repeats through
        // \1.
        assertTrue(unknown, unknown.matches("\\[onFailed\\[(.+)], error\\[getAD, \\1, , no-such-zone, 404, 1]]"));

        new SplashAd2(activity, container, "splash-parallel-fail", state, host, skip, "", 1, 1, 0, 1, 0);
        idleUntil(() -> calls.size() == 2);
        String image = takeCalls().toString();
        // (?s) lets the message span lines; the image failure is reported under "kj" with empty
        // fields and code 0.
        assertTrue(image, image.matches("(?s)\\[onFailed\\[(.+)], error\\[kj, \\1, , , 0, 1]]"));
    }

    @Test
    public void unparsableAnswerReachesOnFailedAndTheErrorReport() throws Exception {
        new SplashAd2(activity, container, "splash-bad", state, host, skip, "", 1, 1, 0, 1, 0);
        idleUntil(() -> calls.size() == 2);
        // An unparsable reply gives this fixed message with an empty code field.
        assertEquals("[onFailed[未匹配到合适广告,请稍后重试], error[kj, 未匹配到合适广告,请稍后重试, , , , 1]]", takeCalls().toString());
    }
}
