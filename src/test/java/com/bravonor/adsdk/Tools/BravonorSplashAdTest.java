/*
 * Drives BravonorSplashAd from requestAd through to the host's callbacks, using the activity,
 * container, skip view, host recorder, calls list and server inherited from SplashHarness. Each
 * test requests a zone set up on the server. It then checks the callbacks in order via takeCalls,
 * the view left in the container, and the event or exception reports parsed from the server's
 * hits. Reports are sorted before comparing because they are sent side by side in no fixed order.
 */
package com.bravonor.adsdk.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.bravonor.adsdk.SplashHarness;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.activity.AppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The parallel splash from its start: the switch, the race of its sources and the reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BravonorSplashAdTest extends SplashHarness {

    // "action|source|msg" of each report of the kind the server got, sorted: they are sent side by side
    private List<String> reports(String kind) {
        // Only exact URI matches count. An event becomes "action|source", and any other kind
        // becomes "action|type|msg", for example "exception|tt|1:20001:no fill: empty code id".
        return server.hits().stream().filter(h -> h.uri.equals("/sdk/" + kind)).map(h -> {
            JsonObject body = JsonParser.parseString(h.body).getAsJsonObject();
            return kind.equals("event") ? body.get("action").getAsString() + "|" + body.get("source").getAsString()
                    : body.get("action").getAsString() + "|" + body.get("type").getAsString() + "|" + body.get("msg").getAsString();
        }).sorted().collect(Collectors.toList());
    }

    @Test
    public void showsTheHighestPriorityLoadedSourceAndReportsItsShowAndClick() throws Exception {
        // The last two arguments are the requested splash size, 1080 by 1920.
        new BravonorSplashAd(activity, container, "splash-parallel", skip, host, 1080, 1920).requestAd();
        // Exposure is the last of the three load callbacks, so waiting for it means all of them
        // have arrived.
        idleUntilCalled("onADExposure[]");
        assertEquals(Arrays.asList("onADLoaded[]", "onAdShow[]", "onADExposure[]"), takeCalls());
        ViewGroup shown = (ViewGroup) container.getChildAt(0);
        // Exactly one source's view is left in the container, and the skip view is expected to
        // have moved into that view.
        assertEquals(1, container.getChildCount());
        assertEquals(shown, skip.getParent());

        container.performClick();
        // A tap both clicks and dismisses, in that order, with no idling in between.
        assertEquals(Arrays.asList("onAdClick[]", "onAdDismiss[]"), takeCalls());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.address() + "/t/landing?zone=splash-parallel", intent.getStringExtra("bravonor_adUrl"));
        // Three events are awaited: the show, a second "kj_Present" show and the click. Sorting
        // puts "click|kj" first.
        idleUntil(() -> reports("event").size() == 3);
        assertEquals(Arrays.asList("click|kj", "show|kj", "show|kj_Present"), reports("event"));
    }

    @Test
    public void everySourceFailingGivesTheHostTheStoredSplashErrorAndReportsEachFailure() throws Exception {
        new BravonorSplashAd(activity, container, "splash-parallel-fail", skip, host, 1080, 1920).requestAd();
        idleUntil(() -> calls.size() == 1);
        // The host's failure text is whatever the configuration stored under "splashError", so it
        // is read back rather than written out.
        String splashError = ConfigPrefs.getStringValue(activity, "splashError");
        assertEquals(Arrays.asList("onFailed[" + splashError + "]"), takeCalls());
        idleUntil(() -> reports("exception").size() == 2);
        // One exception per failing source. The own source's message is "1:" followed by the
        // stored splash error.
        assertEquals(Arrays.asList("exception|kj|1:" + splashError, "exception|tt|1:20001:no fill: empty code id"), reports("exception"));
    }

    /** The CSJ SDK is not in the app. */
    @Implements(SdkUtils.class)
    public static class ShadowSdkUtilsWithoutCsj {
        @Implementation
        protected static boolean isClassAvailable(String className) {
            // Any CSJ class reports as unavailable, while every other class reports as available.
            return !className.startsWith("com.bytedance.sdk.openadsdk.");
        }
    }

    // the primary source fails without a load: its SDK can't start, or is missing; the next source is shown
    private void showsTheNextSourceWhenThePrimaryFails(String zone, String error) throws Exception {
        new BravonorSplashAd(activity, container, zone, skip, host, 1080, 1920).requestAd();
        idleUntilCalled("onADExposure[]");
        assertEquals(Arrays.asList("onADLoaded[]", "onAdShow[]", "onADExposure[]"), takeCalls());
        // The first child of the container holds the skip view, which shows that a source other
        // than the failed primary is on screen.
        assertEquals(skip.getParent(), container.getChildAt(0));
        // Exactly one exception is awaited: the primary's. The source shown in its place reports
        // none.
        idleUntil(() -> reports("exception").size() == 1);
        assertEquals(Arrays.asList("exception|" + error), reports("exception"));
    }

    @Test
    public void aPrimarySourceWhoseSdkFailsToStartGivesWayToTheNext() throws Exception {
        showsTheNextSourceWhenThePrimaryFails("splash-parallel-tt-first", "tt|1:4000:init failed: empty app id");
    }

    @Test
    @Config(shadows = ShadowSdkUtilsWithoutCsj.class, instrumentedPackages = "com.bravonor.adsdk.Utils")
    public void aPrimarySourceWhoseSdkIsMissingGivesWayToTheNext() throws Exception {
        showsTheNextSourceWhenThePrimaryFails("splash-parallel-tt-first", "tt|1:CSJ sdk not import , will do nothing");
    }

    @Test
    public void aPrimaryOwnSourceWithNoAdCountsAsFailed() throws Exception {
        new BravonorSplashAd(activity, container, "splash-parallel-kj-noad", skip, host, 1080, 1920).requestAd();
        idleUntil(() -> calls.size() == 1);
        // Although no source failed outright, the host receives the same stored splash error as
        // when every source fails.
        assertEquals(Arrays.asList("onFailed[" + ConfigPrefs.getStringValue(activity, "splashError") + "]"), takeCalls());
    }

    @Test
    public void unknownSlotFailsAtTheSwitch() throws Exception {
        new BravonorSplashAd(activity, container, "no-such-zone", skip, host, 1080, 1920).requestAd();
        idleUntil(() -> reports("exception").size() == 1);
        String failed = takeCalls() + " " + reports("exception");
        // The backreference \1 requires the host's onFailed message to equal the text after "1:"
        // in the switch exception report, whatever that text is.
        assertTrue(failed, failed.matches("\\[onFailed\\[(.+)]] \\[exception\\|switch\\|1:\\1]"));
    }
}
