/*
 * Loads banners through Banner, which asks the stub server's switch which source serves a zone,
 * and checks what reaches the host listener and what the SDK reports back to the server. The host
 * records each call name and places every view it gets in container; reports decodes the JSON
 * bodies the server got on /sdk/event or /sdk/exception. loadShowClick is the path most tests
 * share: wait for the first event report, check the show callbacks and report, tap the first view,
 * wait for the click report. destroyReleases then checks that a destroyed banner ignores taps. The
 * rest covers the spare fallback, failures with no spare, and the no-ad window kept in shared
 * preferences.
 */
package com.bravonor.adsdk.Tools;

import static com.bravonor.adsdk.TestSupport.idleUntil;
import static com.bravonor.adsdk.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubAdServer;

/**
 * Banner through the switch to each source's banner: the view reaches the host, show and click
 * reach the host and the server; the spare fallback; the failures before any source.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private StubAdServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> calls = new ArrayList<>();
    /**
     * In the order the host received them; the tests always tap views.get(0), the first banner
     * handed over.
     */
    private final List<View> views = new ArrayList<>();

    // the host: records every call and places each banner view it is handed
    private final BannerAdListener host = new BannerAdListener() {
        @Override
        public void AdView(View view) {
            calls.add("AdView");
            views.add(view);
            // Puts the view in the activity's content at a fixed 320x50, as a host would.
            container.addView(view, new FrameLayout.LayoutParams(320, 50));
        }

        @Override
        public void onAdReady() {
            calls.add("onAdReady");
        }

        @Override
        public void onFailed(String err) {
            calls.add("onFailed:" + err);
        }

        @Override
        public void onAdClick() {
            calls.add("onAdClick");
        }

        @Override
        public void onAdShow() {
            calls.add("onAdShow");
        }

        @Override
        public void onAdClose() {
            calls.add("onAdClose");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
        // Torn down after each test so Glide's state does not carry into the next.
        Glide.tearDown();
    }

    // decoded bodies of the reports of one kind ("event" or "exception")
    private List<JsonObject> reports(String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (StubAdServer.Hit hit : server.hits()) {
            // Exact URI match, so any other request to the server is left out.
            if (hit.uri.equals("/sdk/" + kind)) {
                // Parsed directly as JSON, so a body that is not a JSON object fails the test
                // here.
                found.add(JsonParser.parseString(hit.body).getAsJsonObject());
            }
        }
        return found;
    }

    private static String said(JsonObject report, String key) {
        // A missing key gives null and then a NullPointerException, which fails the test.
        return report.get(key).getAsString();
    }

    /**
     * A sorted copy, compared against a sorted list of calls so order does not matter.
     */
    private static List<String> sorted(String... names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    /** Loads the zone's banner, waits for its show and taps it; returns the banner. */
    private Banner loadShowClick(String zone, String source) throws InterruptedException {
        Banner banner = new Banner(activity, zone, host);
        banner.loadAd();
        // The first event report marks the show; by then AdView, onAdReady and onAdShow have been
        // called in whatever order, hence the sort.
        idleUntil(() -> reports("event").size() == 1);
        List<String> shown = new ArrayList<>(calls);
        Collections.sort(shown);
        assertEquals(sorted("AdView", "onAdReady", "onAdShow"), shown);
        JsonObject show = reports("event").get(0);
        assertEquals(Arrays.asList("show", source, zone), Arrays.asList(said(show, "action"), said(show, "source"), said(show, "adZoneId")));

        calls.clear();
        // onAdClick is checked right after the tap with no idling, so it must arrive
        // synchronously; only the click report needs the wait.
        views.get(0).performClick();
        assertEquals(Arrays.asList("onAdClick"), calls);
        idleUntil(() -> reports("event").size() == 2);
        JsonObject click = reports("event").get(1);
        assertEquals(Arrays.asList("click", source), Arrays.asList(said(click, "action"), said(click, "source")));
        return banner;
    }

    // after destroy the network's banner no longer answers a tap
    private void destroyReleases(Banner banner) {
        calls.clear();
        banner.destroy();
        // The same view is tapped again after destroy, and nothing may be recorded.
        views.get(0).performClick();
        assertEquals(Collections.emptyList(), calls);
    }

    @Test
    public void kjBannerShowsThePictureAndOpensTheLandingPage() throws Exception {
        loadShowClick("banner-kj", "kj");
        // The kj source opens AppActivity with the landing URL and the ad title as extras; the
        // zone travels in the URL's query.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.address() + "/t/landing?zone=banner-kj", started.getStringExtra("bravonor_adUrl"));
        assertEquals("Ad banner-kj", started.getStringExtra("bravonor_adTitle"));
    }

    @Test
    public void bdBanner() throws Exception {
        destroyReleases(loadShowClick("banner-bd", "bd"));
    }

    @Test
    public void gdtBanner() throws Exception {
        destroyReleases(loadShowClick("banner-tx", "tx"));
    }

    @Test
    public void csjBannerAfterTheSdkInit() throws Exception {
        destroyReleases(loadShowClick("banner-tt", "tt"));
    }

    @Test
    public void jdBanner() throws Exception {
        destroyReleases(loadShowClick("banner-jd", "jd"));
    }

    @Test
    public void failingSourceIsReportedAndTheSpareLoadsInstead() throws Exception {
        // The switch answer for banner-spare sends tx first, which fails, and then its bd spare.
        new Banner(activity, "banner-spare", host).loadAd();
        idleUntil(() -> reports("event").size() == 1);
        // the failed tx banner's view and the bd spare's; the host hears of no failure
        assertEquals(Arrays.asList("AdView", "AdView", "onAdReady", "onAdShow"), calls);
        JsonObject exception = reports("exception").get(0);
        // The exception report carries the tx failure with a "1:" prefix, and exactly one such
        // report is made.
        assertEquals(Arrays.asList("tx", "1:no ad: empty position id"), Arrays.asList(said(exception, "type"), said(exception, "msg")));
        assertEquals(1, reports("exception").size());
        JsonObject show = reports("event").get(0);
        assertEquals(Arrays.asList("show", "bd"), Arrays.asList(said(show, "action"), said(show, "source")));
    }

    @Test
    public void noSpareTypeOrAFailedSwitchTellsTheHostAndLoadsNoSpare() throws Exception {
        // the switch answer names no spare type: the failed tx banner's failure reaches the host
        new Banner(activity, "banner-nospare", host).loadAd();
        // After the exception report arrives, one more idle runs anything still posted before
        // calls is checked.
        idleUntil(() -> reports("exception").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("AdView", "onFailed:no ad: empty position id"), calls);

        // a switch answer other than 200 naming a spare: the host is told, and no spare loads
        calls.clear();
        // onReqSuccess is called directly with an encoded switch answer, so no request is made:
        // code "500" with a spare still must not load the spare, and msg becomes the host's error.
        new Banner(activity, "banner-spare", host).onReqSuccess(1, PayloadCodec.encode("{\"code\":\"500\",\"msg\":\"closed\","
                + "\"spareType\":\"bd\",\"spareAppID\":\"app-banner-spare-bd\",\"spareCodeZoneId\":\"cz-banner-spare-bd\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onFailed:closed"), calls);
    }

    @Test
    public void noAdWindowAnswersWithItsMessageThenAnUnknownSlotFails() throws Exception {
        long now = System.currentTimeMillis();
        // The last show was 20 minutes ago, inside a window of 30 (the default) or 25 minutes, so
        // Banner fails at once with a message naming the window and asks no server.
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong("lastVideoShowTime", now - 20 * 60_000L).commit();
        // no stored noAdTime: 30 minutes
        new Banner(activity, "banner-none", host).loadAd();
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt("noAdTime", 25).commit();
        new Banner(activity, "banner-none", host).loadAd();
        // Both failures are synchronous: no idle comes between loadAd and this check, and the
        // server has seen no request.
        assertEquals(Arrays.asList("onFailed:您已获得30分钟免广告权益", "onFailed:您已获得25分钟免广告权益"), calls);
        assertEquals(0, server.hits().size());

        // a 10-minute window has passed: the switch is asked, and knows no such slot
        calls.clear();
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt("noAdTime", 10).commit();
        // With noAdTime 10, the 20 minutes since the last show exceed the window, so the switch is
        // asked; it knows no banner-none slot and the failure names the zone.
        new Banner(activity, "banner-none", host).loadAd();
        idleUntil(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("onFailed:no switch ad for zone \"banner-none\""), calls);
    }
}
