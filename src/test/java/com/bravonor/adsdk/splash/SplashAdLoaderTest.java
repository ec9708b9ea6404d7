/*
 * Runs SplashAdLoader against the stub server, using the activity, container, skip view, state,
 * host and recorded calls inherited from SplashHarness. One test follows an api slot from load,
 * through display and the show tracking request, to two shakes and a container tap. The others
 * check that an unknown slot and an unparsable reply each end in exactly one onFailed call and one
 * error report carrying the same message.
 */
package com.bravonor.adsdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravonor.adsdk.R;
import com.bravonor.adsdk.SplashHarness;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.activity.AppActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashAdLoaderTest extends SplashHarness {

    @Test
    public void apiSlotShowsImageBadgeAndShakePromptAndAShakeClicksWithFilledMacros() throws Exception {
        new SplashAdLoader(activity, container, skip, state, host, "splash-api", "splash-api", "", "app", 1, 0, 0, 0, 1);
        // The ad's own show report comes last, so waiting for it means the whole show sequence has
        // been recorded.
        idleUntilCalled("show[i_1, splash-api, splash, 3001]");
        // The host callbacks come first, then the "Present" show report, then the ad's own show
        // report.
        assertEquals(Arrays.asList("onADLoaded[]", "onAdShow[]", "onADExposure[]", "show[i_Present_1, splash-api, splash, 3001]",
                "show[i_1, splash-api, splash, 3001]"), takeCalls());
        // As this test reads the root: child 0 is the ad image, 1 a logo, 2 the ad badge drawable,
        // and 3 the shake prompt holding the shake GIF.
        ViewGroup root = (ViewGroup) container.getChildAt(0);
        assertTrue(((ImageView) root.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        assertEquals(R.drawable.bravonor_adsdk_adv, shadowOf(((ImageView) root.getChildAt(2)).getDrawable()).getCreatedFromResId());
        ImageView logo = (ImageView) root.getChildAt(1);
        ImageView gif = root.getChildAt(3).findViewById(R.id.shake_image);
        idleUntil(() -> logo.getDrawable() != null && gif.getDrawable() instanceof GifDrawable);
        // The skip view has been moved into the ad's root layout.
        assertEquals(root, skip.getParent());
        // The countdown is still running after display and ends only with the click.
        assertFalse(SplashCountDown.isFinished());
        idleUntil(() -> hits("/t/show").size() == 1);
        // The pattern [^_&]* rejects any underscore, so a ts value left as an unreplaced macro
        // would fail the match.
        assertTrue(hits("/t/show").get(0), hits("/t/show").get(0).matches("/t/show\\?zone=splash-api&ts=[^_&]*"));

        shake();
        // Two shakes still yield a single click, dismissal and click report.
        shake();
        assertEquals(Arrays.asList("onAdClick[]", "onAdDismiss[]", "click[i_1, splash-api, splash, 3001]"), takeCalls());
        assertTrue(SplashCountDown.isFinished());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.address() + "/t/landing?zone=splash-api", intent.getStringExtra("bravonor_adUrl"));
        assertEquals("Ad splash-api", intent.getStringExtra("bravonor_adTitle"));
        idleUntil(() -> hits("/t/click").size() == 1);
        // The click URL must have dx, dy and ts all filled.
        assertTrue(hits("/t/click").get(0), hits("/t/click").get(0).matches("/t/click\\?zone=splash-api&dx=[^_&]*&dy=[^_&]*&ts=[^_&]*"));

        // a tap on the container is a click as well
        container.performClick();
        // A later container tap produces the same three calls again.
        assertEquals(Arrays.asList("onAdClick[]", "onAdDismiss[]", "click[i_1, splash-api, splash, 3001]"), takeCalls());
    }

    @Test
    public void unknownSlotReachesOnFailedAndTheErrorReport() throws Exception {
        new SplashAdLoader(activity, container, skip, state, host, "no-such-zone", "no-such-zone", "", "app", 1, 0, 0, 0, 0);
        idleUntil(() -> calls.size() == 2);
        String failed = takeCalls().toString();
        // The backreference \1 requires the error report to carry the exact message that onFailed
        // got, along with code 404.
        assertTrue(failed, failed.matches("\\[onFailed\\[(.+)], error\\[i_, \\1, , no-such-zone, 404, 1]]"));
    }

    @Test
    public void unparsableAnswerReachesOnFailedAndTheErrorReport() throws Exception {
        new SplashAdLoader(activity, container, skip, state, host, "splash-bad", "splash-bad", "", "app", 1, 0, 0, 0, 0);
        idleUntil(() -> calls.size() == 2);
        // An unparsable reply fails with code 0, with the same message sent to onFailed and to the
        // report.
        assertEquals(Arrays.asList("onFailed[返回的数据Gson解析不出]", "error[i_, 返回的数据Gson解析不出, , splash-bad, 0, 1]"), takeCalls());
    }
}
