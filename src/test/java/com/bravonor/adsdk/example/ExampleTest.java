/*
 * Runs ExampleActivity end to end against a StubAdServer. It pumps the main looper until the
 * splash and the banner have both shown and the server holds at least two show events, then lets
 * the splash countdown expire. It prints the host's callbacks and the event and exception reports,
 * and asserts on them. The finally block stops the countdown, Glide and the server even when an
 * assertion fails.
 */
package com.bravonor.adsdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubAdServer;

/**
 * Runs the example host app against the stand-in ad server and prints the host's callbacks and
 * the reports the server received: `mvn -B test -Dtest=ExampleTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

    @Test
    public void hostShowsASplashAndABannerAndTheServerGetsTheirShowReports() throws Exception {
        StubAdServer server = StubAdServer.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                    .putExtra(ExampleActivity.EXTRA_SERVER, server.address());
            // setup() takes the activity through create, start and resume, so onCreate has
            // requested both ads before the loop begins.
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
            long deadline = System.currentTimeMillis() + 10_000;
            // Each pass drains the main looper so that posted callbacks run, then sleeps 10 ms to
            // let other threads progress. The 10-second deadline ends the wait even if a condition
            // is never met, leaving the assertions below to report it.
            while (!(activity.received.contains("splash onAdShow") && activity.received.contains("banner onAdShow")
                    && shows(server) >= 2) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // the splash counts down its 5 seconds and goes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

            System.out.println("host received: " + activity.received);
            System.out.println("server received:");
            // Only event and exception reports are printed; ad and tracking requests are left out.
            for (StubAdServer.Hit hit : server.hits()) {
                if (hit.uri.startsWith("/sdk/event") || hit.uri.startsWith("/sdk/exception")) {
                    System.out.println("  " + hit.uri + " " + hit.body);
                }
            }
            assertTrue(activity.received.toString(), activity.received.contains("splash onAdShow")
                    && activity.received.contains("banner onAdShow") && activity.received.contains("splash onAdDismiss"));
            assertTrue(shows(server) >= 2);
        } finally {
            // Cancelled here so that no countdown stays scheduled into later tests.
            SplashCountDown.cancelCountDown();
            Glide.tearDown();
            server.stop();
        }
    }

    private static long shows(StubAdServer server) {
        // Counts the event reports whose body contains "action":"show".
        return server.hits().stream().filter(h -> h.uri.startsWith("/sdk/event") && h.body.contains("\"action\":\"show\"")).count();
    }
}
