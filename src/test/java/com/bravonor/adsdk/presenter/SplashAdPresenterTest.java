/*
 * Tests the splash presenter against the stub server from SplashHarness. A loaded ad fires the
 * loaded, show and exposure callbacks plus two show reports, puts its layout with the skip view
 * and ad mark into the container, and sends show and click tracking URLs with their macros filled.
 * A click on an ordinary ad reports onAdClick and opens AppActivity on the landing URL, while a
 * download ad starts DownloadService. Split mode waits for showAd before displaying, and unknown
 * or unusable answers end in onFailed plus an error report.
 */
package com.bravonor.adsdk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravonor.adsdk.SplashHarness;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.service.DownloadService;
import com.bravonor.adsdk.view.AdTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashAdPresenterTest extends SplashHarness {

    /**
     * Creates a presenter for the zone, waits for its load, and checks the common success state:
     * callbacks in order, a decoded ad image in child 0 of the layout, and the skip view moved
     * into that layout.
     */
    private ViewGroup showExchangeAd(String zone) throws Exception {
        new SplashAdPresenter(activity, container, "app-jh", zone, state, host, skip, "", 7, 0);
        idleUntilCalled("onADLoaded[]");
        // The two show reports are cue and cue_Present for the zone in the splash slot.
        assertEquals(Arrays.asList("onADLoaded[]", "onAdShow[]", "onADExposure[]", "show[cue, " + zone + ", splash, 0]",
                "show[cue_Present, " + zone + ", splash, 0]"), takeCalls());
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        assertTrue(((ImageView) layout.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        assertEquals(layout, skip.getParent());
        return layout;
    }

    @Test
    public void exchangeAdShowsWithItsMarkAndAClickIsCountedAndOpensTheLandingPage() throws Exception {
        ViewGroup layout = showExchangeAd("splash-jh");
        // Child 2 is the ad mark; its two images load separately, so the test waits for both
        // before counting requests.
        AdTag mark = (AdTag) layout.getChildAt(2);
        idleUntil(() -> ((ImageView) mark.getChildAt(0)).getDrawable() != null && ((ImageView) mark.getChildAt(1)).getDrawable() != null);
        // Exactly one ad request reached the server.
        assertEquals(1, hits("/sdk/apiData").size());
        // The character class [^_&] rules out any unfilled macro, such as __TS__ or __NT__, left
        // in the show URL.
        assertTrue(hits("/t/jh-show").get(0), hits("/t/jh-show").get(0).matches("/t/jh-show\\?ts=[^_&]*&nt=[^_&]*"));

        container.performClick();
        // The 5 seconds also let the countdown end, which produces the onAdDismiss that follows
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onAdClick[]", "click[cue, splash-jh, splash, 0]", "onAdDismiss[]"), takeCalls());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // The landing page opens in AppActivity, passed in the bravonor_adUrl extra.
        assertEquals(server.address() + "/t/landing?zone=splash-jh", intent.getStringExtra("bravonor_adUrl"));
        idleUntil(() -> hits("/t/jh-click").size() == 1);
        // The click URL must carry all four touch coordinates, filled.
        assertTrue(hits("/t/jh-click").get(0), hits("/t/jh-click").get(0).matches("/t/jh-click\\?dx=[^_&]*&dy=[^_&]*&ux=[^_&]*&uy=[^_&]*"));
    }

    @Test
    public void downloadAdCountsDownThenAClickStartsTheDownload() throws Exception {
        showExchangeAd("download-jh");
        // Nothing is tapped, so the countdown alone ends the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onAdDismiss[]"), takeCalls());

        // A click after the dismiss records onAdDismiss[] again with no onAdClick[], and it starts
        // DownloadService with the ad's APK URL in its FileInfo.
        container.performClick();
        assertEquals(Arrays.asList("onAdDismiss[]"), takeCalls());
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.ACTION_START, intent.getAction());
        assertEquals(server.address() + "/app.apk", ((FileInfo) intent.getSerializableExtra("fileInfo")).getUrl());
    }

    @Test
    public void splitModeLoadsFirstAndShowsWhenTheHostAsks() throws Exception {
        // IS_LOADSHOW_SPLIT is global, so it is reset in finally for later tests.
        GlobalConstants.IS_LOADSHOW_SPLIT = true;
        try {
            SplashAdPresenter presenter = new SplashAdPresenter(activity, container, "app-jh", "splash-jh", state, host, skip, "", 7, 0);
            idleUntilCalled("onADLoaded[]");
            assertEquals(Arrays.asList("onADLoaded[]"), takeCalls());
            // The ad is loaded but not shown: nothing is added to the container until showAd runs.
            assertEquals(0, container.getChildCount());

            presenter.showAd();
            assertEquals(Arrays.asList("onAdShow[]", "onADExposure[]", "show[cue, splash-jh, splash, 0]",
                    "show[cue_Present, splash-jh, splash, 0]"), takeCalls());
            ViewGroup layout = (ViewGroup) container.getChildAt(0);
            assertTrue(((ImageView) layout.getChildAt(0)).getDrawable() != null);
            AdTag mark = (AdTag) layout.getChildAt(2);
            // The wait also covers the single show tracking hit.
            idleUntil(() -> ((ImageView) mark.getChildAt(0)).getDrawable() != null && ((ImageView) mark.getChildAt(1)).getDrawable() != null
                    && hits("/t/jh-show").size() == 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(Arrays.asList("onAdDismiss[]"), takeCalls());
        } finally {
            GlobalConstants.IS_LOADSHOW_SPLIT = false;
        }
    }

    @Test
    public void unknownSlotReachesOnFailedAndTheErrorReport() throws Exception {
        // The error report carries the message, the zone, the server's 404 and the 7 passed to the
        // constructor.
        new SplashAdPresenter(activity, container, "app-jh", "no-such-zone", state, host, skip, "", 7, 0);
        idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("onFailed[no ad for zone \"no-such-zone\"]",
                "error[cue, no ad for zone \"no-such-zone\", , no-such-zone, 404, 7]"), takeCalls());
    }

    @Test
    public void aSkipViewInTheHostsLayoutLeavesItsNeighboursThere() throws Exception {
        // The skip view starts inside a host layout next to another view; showing the ad must take
        // only the skip view out of it.
        FrameLayout hostLayout = new FrameLayout(activity);
        View neighbour = new View(activity);
        hostLayout.addView(neighbour);
        hostLayout.addView(skip);
        showExchangeAd("download-jh");
        assertEquals(hostLayout, neighbour.getParent());
    }

    /**
     * Expects exactly onFailed with msg, followed by an error report with msg, the zone, the code
     * and the constructor's 7.
     */
    private void assertFails(String zone, String msg, String code) throws Exception {
        new SplashAdPresenter(activity, container, "app-jh", zone, state, host, skip, "", 7, 0);
        idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("onFailed[" + msg + "]", "error[cue, " + msg + ", , " + zone + ", " + code + ", 7]"), takeCalls());
    }

    @Test
    public void answersThatCannotBeShownReachOnFailedAndTheErrorReport() throws Exception {
        // Each zone makes the stub server answer in a way the presenter cannot show. Messages and
        // codes are matched exactly, and the unsupported interaction type gives an empty code.
        assertFails("splash-jh-nocolon", "no fill", "0");
        assertFails("splash-jh-nomsg", "未知错误", "0");
        assertFails("splash-jh-type3", "unsupported interaction 3", "");
        assertFails("splash-bad", "返回的数据Gson解析不出", "0");
    }
}
