/*
 * Checks under Robolectric how adView reports page loads to the ModelState it is given. setUp
 * loads one URL and takes the WebViewClient and WebChromeClient the view installed on itself. Each
 * test then calls those callbacks by hand, in the order a load would, and every report is recorded
 * as a string in events. The tests expect one finished report however often completion is
 * signalled, and none once an error or an error title was seen.
 */
package com.bravonor.adsdk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bravonor.adsdk.Interface.ModelState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class adViewTest {
    private static final String URL = "http://127.0.0.1/ad.html";

    private final List<String> events = new ArrayList<>();
    private adView view;
    private WebViewClient client;
    private WebChromeClient chrome;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new adView(activity);
        view.setViewState(new ModelState() {
            @Override
            public void pageFinished() {
                events.add("finished");
            }

            @Override
            public void pageError(String url, String failStr) {
                events.add("error " + failStr + " " + url);
            }
        });
        view.loadUrl(URL);
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        client = shadowOf(view).getWebViewClient();
        chrome = shadowOf(view).getWebChromeClient();
    }

    // what the framework calls while a page loads
    private void load(int... progress) {
        client.onPageStarted(view, URL, null);
        for (int p : progress) {
            chrome.onProgressChanged(view, p);
        }
        client.onPageFinished(view, URL);
    }

    @Test
    public void loadedPageReportsPageFinishedOnce() {
        // Progress reaches 100 twice and onPageFinished follows, yet exactly one report is
        // expected, so repeated completion signals must be merged into one.
        load(10, 100, 100);
        assertEquals(List.of("finished"), events);
    }

    @Test
    public void failingPageReportsPageErrorAndNotFinished() {
        // The error arrives before onPageStarted, so the failure must survive the start callback
        // and still block the finish report.
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", URL);
        load(100);
        // ERROR_HOST_LOOKUP is -2 on the platform, which is where the -2 in the expected text
        // comes from.
        assertEquals(List.of("error -2 net::ERR_NAME_NOT_RESOLVED"), events);
    }

    @Test
    public void errorTitleStopsPageFinished() {
        client.onPageStarted(view, URL, null);
        chrome.onReceivedTitle(view, "404 Error");
        chrome.onProgressChanged(view, 100);
        assertEquals(List.of(), events);
    }
}
