/*
 * Exercises AdHttpClient and UrlRequestHelper against a StubAdServer that is started fresh for
 * each test and stopped after it. A known zone's switch request decodes to SwitchData. A wrong
 * path or a stopped server reaches the failure path. Tracking URLs arrive with their macros filled
 * from GlobalConstants. Request bodies are built with AdRequestBuilder and encoded with
 * PayloadCodec, and replies are decoded with the same codec.
 */
package com.bravonor.adsdk.http;

import static com.bravonor.adsdk.TestSupport.fetch;
import static com.bravonor.adsdk.TestSupport.idleUntil;
import static com.bravonor.adsdk.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravonor.adsdk.TestSupport.Answer;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.UrlRequestHelper;
import com.bravonor.adsdk.bean.SwitchData;
import com.bravonor.adsdk.global.GlobalConstants;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdHttpClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the sdk-info JSON for the switch action and the given zone, then encodes it in the
     * form the client sends.
     */
    private String switchBody(String zone) {
        return PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(context, "switch", zone, "xxl"));
    }

    @Test
    public void switchRequestForKnownZoneAnswersSwitchData() throws Exception {
        Answer answer = fetch(cb -> AdHttpClient.requestSwitch(context, switchBody("native-kj"), cb));

        assertEquals(1, (int) answer.code);
        // The reply body is PayloadCodec-encoded, so it is decoded before Gson reads it.
        SwitchData data = new Gson().fromJson(PayloadCodec.decode(answer.body), SwitchData.class);
        assertEquals("200", data.getCode());
        assertEquals("kj", data.getSource());
        assertEquals("bd", data.getSpareType());
        // The server recorded the zone from the request body, which shows the switch request
        // carried it.
        assertTrue(server.hits().get(0).body.contains("\"adZoneId\":\"native-kj\""));
    }

    @Test
    public void unreachableServerOrNon2xxAnswerReachesOnReqFailed() throws Exception {
        // The server has nothing under /nowhere, so the client gets a 404, reported as "HTTP 404".
        GlobalConstants.HOSTNAME = server.address() + "/nowhere";
        Answer notFound = fetch(cb -> AdHttpClient.requestSwitch(context, switchBody("native-kj"), cb));
        assertEquals(1, (int) notFound.code);
        assertEquals("HTTP 404", notFound.error);

        // With the server stopped, the connection itself fails and no body comes back.
        server.stop();
        Answer stopped = fetch(cb -> AdHttpClient.requestSwitch(context, switchBody("native-kj"), cb));
        assertEquals(1, (int) stopped.code);
        assertNull(stopped.body);
    }

    @Test
    public void trackingUrlsArriveWithTheirMacrosFilled() throws Exception {
        // Values for the __TS__ and __DX__ macros in the tracking URLs below.
        GlobalConstants.JH_TS = "1700000000";
        GlobalConstants.JH_DX = "12";
        String base = server.address() + "/t/";
        UrlRequestHelper.requestUrls(context, new String[]{base + "show?ts=__TS__", base + "click?dx=__DX__"}, 14, "GET");
        List<String> uris = new ArrayList<>();
        // Polls until both hits arrive; the list is rebuilt on each pass because the predicate
        // runs many times.
        idleUntil(() -> {
            uris.clear();
            server.hits().forEach(hit -> uris.add(hit.uri));
            return uris.size() == 2;
        });

        // Membership is checked rather than order, so the two hits may arrive in either order.
        assertTrue(uris.contains("/t/show?ts=1700000000"));
        assertTrue(uris.contains("/t/click?dx=12"));
    }
}
