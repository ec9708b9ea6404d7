/*
 * Tests KjRewardVideoAD and KjNativeInterstitialAd against the stub server and test SDKs, and also
 * InterstitialAdDialog built directly. Listener calls land in one synchronized list through
 * recorders. Tests load an ad, wait for a callback, show it, act on the latest Robolectric dialog
 * and drain the callbacks with take. Server reports are parsed from /event and /exception hits and
 * sorted. runUntil steps the main looper task by task where spare fallbacks chain. Some tests
 * point GlobalConstants.HOSTNAME at a missing path on the server to make the switch request fail.
 */
package com.bravonor.adsdk.Tools;

import static com.bravonor.adsdk.TestSupport.idleUntil;
import static com.bravonor.adsdk.TestSupport.startServer;
import static com.bravonor.adsdk.TestSupport.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.TestSupport;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.bean.NativeElementData3;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.InterstitialAdDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubAdServer;

/**
 * KjRewardVideoAD and KjNativeInterstitialAd against the stand-in server and SDKs. The switch's
 * source picks the network: "" reaches Baidu (reward only) and "tt" reaches CSJ.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAndInterstitialTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Synchronized because the waiting helpers read this list while callbacks may be added on
     * another thread.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // the host sets the picture size; the dialog's picture loads at it
        GlobalConstants.Width = 300;
        GlobalConstants.Height = 200;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> T recorder(Class<T> type) {
        // No argument map is kept here, so tests check callbacks by their "name[args]" strings
        // only.
        return TestSupport.recorder(type, calls, null);
    }

    private void idleUntilCalled(String call) throws InterruptedException {
        idleUntil(() -> calls.contains(call));
    }

    // the show/click/exception reports the server got, as "action source zone", sorted: each goes
    // out on its own thread
    private List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (StubAdServer.Hit hit : server.hits()) {
            if (hit.uri.endsWith("/event") || hit.uri.endsWith("/exception")) {
                JsonObject body = JsonParser.parseString(hit.body).getAsJsonObject();
                // Events name their zone in "activeType" and exceptions in "zoneId". An empty zone
                // leaves a trailing space, as in "exception bd ".
                String zone = body.has("activeType") ? body.get("activeType").getAsString() : body.get("zoneId").getAsString();
                String source = body.has("source") ? body.get("source").getAsString() : body.get("type").getAsString();
                reports.add(body.get("action").getAsString() + " " + source + " " + zone);
            }
        }
        Collections.sort(reports);
        return reports;
    }

    private void waitForReports(int n) throws InterruptedException {
        // Uses at least n, so an extra late report does not stall the wait, though the exact list
        // is asserted afterwards.
        idleUntil(() -> reports().size() >= n);
    }

    // runs the main looper's tasks one at a time until done holds and none is due, at most 100, so
    // that an endless chain of fallbacks fails the test instead of hanging it
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop ends when done holds and nothing is due, or after 100 tasks. The 10 s
        // wall-clock limit is only checked while the looper is idle and waiting.
        for (int tasks = 0; tasks < 100 && !(done.getAsBoolean() && looper.isIdle()); ) {
            if (looper.isIdle()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                Thread.sleep(5);
            } else {
                // Runs one task at a time so the task cap counts each fallback step.
                looper.runOneTask();
                tasks++;
            }
        }
    }

    private int id(String name) {
        // View ids are looked up by name in the app's resources.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void tapLatestDialog() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Taps the first view in the latest dialog's content, which the CSJ reward test SDK shows
        // as its player.
        content.getChildAt(0).performClick();
    }

    @Test
    public void csjRewardVideoLoadsShowsPlaysRewardsClosesAndReports() throws Exception {
        KjRewardVideoAD ad = new KjRewardVideoAD(activity, "reward-tt", recorder(RewardVideoADListener.class), false);
        ad.load();
        // videoCached follows videoLoadSuccess, so waiting for it means both have arrived.
        idleUntilCalled("videoCached[]");
        assertEquals(Arrays.asList("videoLoadSuccess[]", "videoCached[]"), take(calls));

        ad.show();
        tapLatestDialog();
        // Idling after the tap lets the play, reward and close callbacks posted by the click run
        // before the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("videoADShow[]", "videoADClick[]", "videoPlayComplete[]", "videoRewardVerify[]",
                "videoAdClose[]"), take(calls));
        waitForReports(2);
        // Sorting puts the click first even though the show happened first.
        assertEquals(Arrays.asList("click tt cz-reward-tt", "show tt cz-reward-tt"), reports());
    }

    @Test
    public void failingRewardSourceIsReportedAndTheSpareLoads() throws Exception {
        // primary: the blank source, Baidu, with no code zone; spare: CSJ, whose SDK is first initialised
        new KjRewardVideoAD(activity, "reward-fail", recorder(RewardVideoADListener.class), false).load();
        idleUntilCalled("videoCached[]");
        assertEquals(Arrays.asList("videoLoadSuccess[]", "videoCached[]"), take(calls));
        waitForReports(1);
        // Only the primary's failure is reported; the CSJ spare that loads adds no report at load
        // time.
        assertEquals(Arrays.asList("exception bd "), reports());
    }

    @Test
    public void csjInterstitialPictureShowsCountsDownDismissesAndReportsTheClick() throws Exception {
        KjNativeInterstitialAd ad = new KjNativeInterstitialAd(activity, "inter-tt", recorder(KjInterstitialADListener.class));
        ad.loadAd();
        idleUntilCalled("onAdLoadComplete[]");

        ad.showAd();
        idleUntilCalled("onAdShow[]");
        InterstitialAdDialog dialog = (InterstitialAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(id("iv_img")).getVisibility());
        // The click goes to the media container, and the dialog stays open after it.
        dialog.findViewById(id("video_ad_container")).performClick();

        // Seven seconds passes the dialog's six-second countdown from its show, so it dismisses
        // itself and the host hears onAdDismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onAdLoadComplete[]", "onAdShow[]", "onAdClick[]", "onAdDismiss[]"), take(calls));
        waitForReports(2);
        assertEquals(Arrays.asList("click tt cz-inter-tt", "show tt cz-inter-tt"), reports());
    }

    @Test
    public void csjInterstitialVideoShowsItsPlayerAndTheCloseButtonDismisses() throws Exception {
        KjNativeInterstitialAd ad = new KjNativeInterstitialAd(activity, "inter-tt-video", recorder(KjInterstitialADListener.class));
        ad.loadAd();
        idleUntilCalled("onAdLoadComplete[]");

        ad.showAd();
        idleUntilCalled("onAdShow[]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup player = dialog.findViewById(id("kj_mediaview"));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(1, player.getChildCount());
        // A video ad shows its player with exactly one child and hides the picture view.
        assertEquals(View.GONE, dialog.findViewById(id("iv_img")).getVisibility());

        // The close button dismisses at once, with no idling, and no click is reported.
        dialog.findViewById(id("iv_close")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onAdLoadComplete[]", "onAdShow[]", "onAdDismiss[]"), take(calls));
    }

    @Test
    public void failingInterstitialSourceFallsBackToTheSpareAndUnknownZoneFails() throws Exception {
        // primary: CSJ with no code zone; spare: CSJ again, without a second init
        new KjNativeInterstitialAd(activity, "inter-fail", recorder(KjInterstitialADListener.class)).loadAd();
        idleUntilCalled("onAdLoadComplete[]");
        // Only the load callback arrives; the primary's failure goes to the server, not to the
        // host.
        assertEquals(Arrays.asList("onAdLoadComplete[]"), take(calls));

        new KjNativeInterstitialAd(activity, "inter-none", recorder(KjInterstitialADListener.class)).loadAd();
        idleUntil(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("onFailed[no switch ad for zone \"inter-none\"]"), take(calls));
        waitForReports(2);
        // The reports gathered are the CSJ primary's failure from the first zone and the switch
        // failure from the second.
        assertEquals(Arrays.asList("exception switch ", "exception tt "), reports());
    }

    @Test
    public void lastFailingSourceTellsTheHostOnce() throws Exception {
        // reward: Baidu with no code zone, then its spare CSJ with none either
        new KjRewardVideoAD(activity, "reward-fail-twice", recorder(RewardVideoADListener.class), false).load();
        runUntil(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("videoAdFailed[no fill: empty code id]"), take(calls));
        waitForReports(2);
        // Two reports, one for each failing source.
        assertEquals(Arrays.asList("exception bd ", "exception tt "), reports());

        // interstitial: CSJ with no code zone, and the switch answer names no spare type
        new KjNativeInterstitialAd(activity, "inter-nospare", recorder(KjInterstitialADListener.class)).loadAd();
        // Waits for the interstitial's own failure report, the third so far, before draining the
        // looper.
        waitForReports(3);
        // A condition that is always true just runs the due tasks until the looper is idle.
        runUntil(() -> true);
        assertEquals(Arrays.asList("onFailed[no fill: empty code id]"), take(calls));
    }

    @Test
    public void failedSwitchLoadsNoSpare() throws Exception {
        // an answer other than 200
        new KjRewardVideoAD(activity, "reward-none", recorder(RewardVideoADListener.class), false).load();
        // An answer other than 200 fails the reward with the switch's message.
        runUntil(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("videoAdFailed[no switch ad for zone \"reward-none\"]"), take(calls));
        // A code 500 answer that names a spare is fed in directly. The interstitial fails with
        // "closed" and no spare is loaded.
        new KjNativeInterstitialAd(activity, "inter-tt", recorder(KjInterstitialADListener.class)).onReqSuccess(1, PayloadCodec.encode(
                "{\"code\":\"500\",\"msg\":\"closed\",\"spareType\":\"tt\",\"spareAppID\":\"app-inter-tt\"}"));
        runUntil(() -> true);
        assertEquals(Arrays.asList("onFailed[closed]"), take(calls));

        // a reload whose switch request fails, after an earlier answer named a spare
        KjRewardVideoAD ad = new KjRewardVideoAD(activity, "reward-tt", recorder(RewardVideoADListener.class), false);
        ad.load();
        idleUntilCalled("videoCached[]");
        calls.clear();
        // The first load succeeded with an answer naming a spare. Moving the host makes the
        // reload's switch request get 404, and that status is what the host receives.
        GlobalConstants.HOSTNAME = server.address() + "/nowhere";
        ad.load();
        runUntil(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("videoAdFailed[HTTP 404]"), take(calls));
    }

    @Test
    public void interstitialDialogShowsOnlyOnceLoadedAndCountsDownFromThatShow() {
        AdStateListener state = recorder(AdStateListener.class);
        // With no ad data, show() leaves the dialog hidden.
        InterstitialAdDialog empty = new InterstitialAdDialog(activity, null, "inter-tt", "tt", "", 1, state, null);
        empty.show();
        assertFalse(empty.isShowing());

        // shown before its picture has loaded, then once it has: it stays its 6 s from the second
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity, new NativeElementData3(activity, null, "tt"), "inter-tt", "tt", "", 1, state, null);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        dialog.show();
        looper.idleFor(Duration.ofSeconds(3));
        // All-null arguments with true as the last one are enough to mark the picture as loaded.
        dialog.onResourceReady(null, null, null, null, true);
        dialog.show();
        looper.idleFor(Duration.ofSeconds(4));
        assertTrue(dialog.isShowing());
        looper.idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchFailureAndTheNoAdWindowReachTheHost() throws Exception {
        // Every switch request now gets a 404, so both ad types fail with "HTTP 404".
        GlobalConstants.HOSTNAME = server.address() + "/nowhere";
        new KjRewardVideoAD(activity, "reward-tt", recorder(RewardVideoADListener.class), false).load();
        idleUntil(() -> calls.size() == 1);
        new KjNativeInterstitialAd(activity, "inter-tt", recorder(KjInterstitialADListener.class)).loadAd();
        idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("videoAdFailed[HTTP 404]", "onFailed[HTTP 404]"), take(calls));
        // the two switch requests and their exception reports
        idleUntil(() -> server.hits().size() == 4);

        // a video shown within the last 30 minutes keeps both away without asking the server
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong("lastVideoShowTime", System.currentTimeMillis()).commit();
        new KjRewardVideoAD(activity, "reward-tt", recorder(RewardVideoADListener.class), false).load();
        new KjNativeInterstitialAd(activity, "inter-tt", recorder(KjInterstitialADListener.class)).loadAd();
        // Both refusals are recorded without idling and carry the 30-minute default, and the
        // unchanged hit count shows that neither reached the server.
        assertEquals(Arrays.asList("videoAdFailed[30]", "onFailed[30]"), take(calls));
        assertEquals(4, server.hits().size());
    }
}
