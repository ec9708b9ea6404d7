/*
 * Drives the Baidu banner, reward video, interstitial and native interstitial wrappers under
 * Robolectric and checks the exact order of host callbacks and state reports each one produces.
 * Every listener is a recording proxy from TestSupport.recorder, so calls fills with entries such
 * as "show[bd, z1, banner, 0]". Each test idles the main looper, then drains calls with take, so
 * the next assertion sees only new entries. Shown dialogs are driven through ShadowDialog:
 * tapLatestDialog clicks the ad and dismiss fires the close path. The native interstitial tests
 * need the stub server for the ad picture.
 */
package com.bravonor.adsdk.BDAd;

import static com.bravonor.adsdk.TestSupport.idleUntil;
import static com.bravonor.adsdk.TestSupport.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.R;
import com.bravonor.adsdk.TestSupport;
import com.bravonor.adsdk.global.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubAdServer;

/**
 * The Baidu wrappers through the Baidu stand-in: load, show, click and the failure paths.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdsTest {
    /**
     * The message every empty-zone load fails with here; it appears both in the host's onFailed
     * and as the second field of the error report.
     */
    private static final String NO_FILL = "no fill: empty ad place id";

    /**
     * JUnit makes a new instance per test, so each test gets its own set-up activity to attach the
     * banner view to and to own the dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every recorder this class makes appends to this one list, so host and state listener calls
     * interleave in the order they happen.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Keeps only the latest args per method name; the banner test reads the actual view handed to
     * AdView from here, since calls logs just its class name.
     */
    private final Map<String, Object[]> lastArgs = new HashMap<>();

    private <T> T recorder(Class<T> type) {
        return TestSupport.recorder(type, calls, lastArgs);
    }

    /**
     * Runs what is already due on the main looper without moving the clock, so delayed posts stay
     * pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the first child of the newest dialog's content view; it needs a dialog to have been
     * shown, or getLatestDialog has nothing to search.
     */
    private static void tapLatestDialog() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
    }

    @Test
    public void bannerLoadsShowsWhenAttachedAndReportsClicks() {
        // AdView is called within the constructor, which is why lastArgs already holds the view on
        // the next line; the final 3 comes back as the last field of any error report.
        new BdBannerAd(activity, "z1", "app", "", recorder(BannerAdListener.class), recorder(AdStateListener.class), 3);
        // Attaching the view is what lets onAdShow and the show report follow on the next idle.
        activity.setContentView((View) lastArgs.get("AdView")[0]);
        idle();
        assertEquals(Arrays.asList("AdView[AdView]", "onAdReady[]", "onAdShow[]", "show[bd, z1, banner, 0]"), take(calls));

        ((View) lastArgs.get("AdView")[0]).performClick();
        assertEquals(Arrays.asList("onAdClick[]", "click[bd, z1, banner, 0]"), take(calls));
    }

    @Test
    public void rewardVideoLoadsCachesShowsAndRewards() {
        // Loading starts in the constructor: one idle brings success, readyShow with true, the
        // ad's class name and the source, then videoCached.
        BdRewardVideo video = new BdRewardVideo(activity, recorder(RewardVideoADListener.class), "app", "z2", "",
                recorder(RewardStateListener.class), 1);
        idle();
        assertEquals(Arrays.asList("videoLoadSuccess[]", "readyShow[true, RewardVideoAd, bd]", "videoCached[]"), take(calls));

        // showRewardVideo opens a dialog; tapping it and idling brings show, click, completion and
        // reward callbacks, each host call followed by its report where there is one.
        video.showRewardVideo();
        tapLatestDialog();
        idle();
        assertEquals(Arrays.asList("videoADShow[]", "show[bd, z2, rewardVideo, 0]", "videoADClick[]",
                "click[bd, z2, rewardVideo, 0]", "videoPlayComplete[]", "videoRewardVerify[]"), take(calls));

        // Only closing the dialog produces videoAdClose.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(Arrays.asList("videoAdClose[]"), take(calls));
    }

    @Test
    public void interstitialLoadsThenShowsOnDemandAndReportsClickAndDismissal() {
        // Construction only loads, signalling onAdLoadComplete; nothing is shown until showAD.
        BdInterstitialAd ad = new BdInterstitialAd(activity, recorder(KjInterstitialADListener.class), "app", "z3", "",
                recorder(AdStateListener.class), 1);
        idle();
        assertEquals(Arrays.asList("onAdLoadComplete[]"), take(calls));

        // Show, tap and dismiss all happen before a single idle, yet the callbacks keep that
        // order: show and its report, click and its report, then onAdDismiss.
        ad.showAD();
        tapLatestDialog();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(Arrays.asList("onAdShow[]", "show[bd, z3, inScreen, 0]", "onAdClick[]",
                "click[bd, z3, inScreen, 0]", "onAdDismiss[]"), take(calls));
    }

    @Test
    public void nativeInterstitialShowsItsPictureAndDismissesAfterItsCountdown() throws Exception {
        // Stopped in finally because this class has no @After to do it.
        StubAdServer server = TestSupport.startServer();
        try {
            // the host sets the picture size
            GlobalConstants.Width = 300;
            GlobalConstants.Height = 200;
            BdNativeInterstitialAd ad = new BdNativeInterstitialAd(activity, recorder(KjInterstitialADListener.class),
                    recorder(AdStateListener.class), "z4", "", 2);
            // One idle is not enough for this load, so the looper is idled in rounds until
            // onAdLoadComplete is recorded.
            idleUntil(() -> calls.contains("onAdLoadComplete[]"));
            ad.showBDAd();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The picture must already be bound to iv_img while the dialog shows.
            assertTrue(dialog.isShowing() && ((ImageView) dialog.findViewById(R.id.iv_img)).getDrawable() != null);
            // the show report is bound behind source checks that no source passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(Arrays.asList("onAdLoadComplete[]", "onAdDismiss[]"), take(calls));
            assertFalse(dialog.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void nativeInterstitialFailsWithoutAdOrWhenItsPictureDoesNotLoad() throws Exception {
        // the stand-in's pictures then have no server behind them
        TestSupport.startServer().stop();
        GlobalConstants.Width = 300;
        GlobalConstants.Height = 200;
        // The empty zone fails with no fill and code 102006; the second ad, with zone z4, fails
        // only when its picture cannot be fetched, with code 0.
        new BdNativeInterstitialAd(activity, recorder(KjInterstitialADListener.class), recorder(AdStateListener.class), "", "", 1);
        new BdNativeInterstitialAd(activity, recorder(KjInterstitialADListener.class), recorder(AdStateListener.class), "z4", "", 2);
        // Four calls means both ads have failed, each with onFailed then its error report.
        idleUntil(() -> calls.size() >= 4);
        // Passed to the host unchanged and repeated in the error report.
        String renderFailed = "广告渲染失败，偶现属于正常现象，频繁或必现时请联系技术支持";
        // Each error report ends with its constructor's last argument, 1 or 2, so the two failures
        // can be told apart.
        assertEquals(Arrays.asList("onFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , 102006, 1]",
                "onFailed[" + renderFailed + "]", "error[bd, " + renderFailed + ", , z4, 0, 2]"), take(calls));
    }

    @Test
    public void emptyZoneFailsToTheAppOnlyWithoutSpareType() {
        // Without a spare type the host gets onFailed plus the error report; with spare type "kj"
        // only the error report is made, carrying kj in its third field.
        new BdBannerAd(activity, "", "app", "", recorder(BannerAdListener.class), recorder(AdStateListener.class), 3);
        new BdBannerAd(activity, "", "app", "kj", recorder(BannerAdListener.class), recorder(AdStateListener.class), 4);
        idle();
        // Both AdView calls lead because each banner hands over its view inside its constructor,
        // before the idle that delivers the failures.
        assertEquals(Arrays.asList("AdView[AdView]", "AdView[AdView]",
                "onFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , , 3]",
                "error[bd, " + NO_FILL + ", kj, , , 4]"), take(calls));

        // The same rule holds for reward video and interstitial: only the wrappers with no spare
        // type tell the host, through videoAdFailed and onFailed.
        new BdRewardVideo(activity, recorder(RewardVideoADListener.class), "app", "", "", recorder(RewardStateListener.class), 1);
        new BdRewardVideo(activity, recorder(RewardVideoADListener.class), "app", "", "kj", recorder(RewardStateListener.class), 2);
        new BdInterstitialAd(activity, recorder(KjInterstitialADListener.class), "app", "", "", recorder(AdStateListener.class), 1);
        new BdInterstitialAd(activity, recorder(KjInterstitialADListener.class), "app", "", "kj", recorder(AdStateListener.class), 2);
        idle();
        assertEquals(Arrays.asList("videoAdFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , , 1]",
                "error[bd, " + NO_FILL + ", kj, , , 2]", "onFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , , 1]",
                "error[bd, " + NO_FILL + ", kj, , , 2]"), take(calls));
    }
}
