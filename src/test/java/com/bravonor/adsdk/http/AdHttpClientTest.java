package com.bravonor.adsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.UrlRequestHelper;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdJhBaseDataBean;
import com.bravonor.adsdk.bean.AdJhErrorBean;
import com.bravonor.adsdk.bean.AdKjApiData;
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
import java.util.function.BooleanSupplier;

import stubserver.StubAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdHttpClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubAdServer server;

    /** Keeps the answer the client gives on the main thread. */
    private static class Answer implements ReqCallBack<String> {
        Integer code;
        String body;
        String error;

        @Override
        public void onReqSuccess(int code, String result) {
            this.code = code;
            body = result;
        }

        @Override
        public void onReqFailed(int code, String msg) {
            this.code = code;
            error = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubAdServer.start();
        GlobalConstants.HOSTNAME = server.hostname();
        GlobalConstants.HOSTNAME_JH = server.hostnameJh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
    }

    private String switchBody(String zone) {
        return PayloadCodec.encode(AdRequestBuilder.buildSdkInfoJson(context, "switch", zone, "xxl"));
    }

    @Test
    public void switchRequestForKnownZoneAnswersSwitchData() throws Exception {
        Answer answer = new Answer();
        AdHttpClient.requestSwitch(context, switchBody("native-kj"), answer);
        idleUntil(() -> answer.code != null);

        assertEquals(1, (int) answer.code);
        SwitchData data = new Gson().fromJson(PayloadCodec.decode(answer.body), SwitchData.class);
        assertEquals("200", data.getCode());
        assertEquals("kj", data.getSource());
        assertEquals("bd", data.getSpareType());
        assertFalse(data.getUuid().isEmpty());
        assertTrue(server.hits().get(0).body.contains("\"adZoneId\":\"native-kj\""));
    }

    @Test
    public void unknownZoneAnswersANon200Code() throws Exception {
        Answer answer = new Answer();
        AdHttpClient.requestApiAd(context, PayloadCodec.encode(AdRequestBuilder.buildReportJson(context, "apiAd", "no-such-zone", "slot")), answer);
        idleUntil(() -> answer.code != null);

        assertEquals(13, (int) answer.code);
        assertNull(answer.error);
        AdKjApiData data = new Gson().fromJson(PayloadCodec.decode(answer.body), AdKjApiData.class);
        assertEquals("404", data.getCode());
        assertTrue(data.getMsg().contains("no-such-zone"));
    }

    @Test
    public void exchangeAnswersPlainJson() throws Exception {
        Answer known = new Answer();
        Answer unknown = new Answer();
        AdHttpClient.requestSplashAd("splash-jh", "app-jh", context, known);
        AdHttpClient.requestSplashAd("no-such-zone", "app-jh", context, unknown);
        idleUntil(() -> known.code != null && unknown.code != null);

        assertEquals(7, (int) known.code);
        assertEquals("5001", new Gson().fromJson(known.body, AdJhBaseDataBean.class).getFull().getAdid());
        assertNull(new Gson().fromJson(unknown.body, AdJhBaseDataBean.class).getFull());
        assertTrue(new Gson().fromJson(unknown.body, AdJhErrorBean.class).getErrorMsg().startsWith("404:"));
    }

    @Test
    public void unreachableServerOrNon2xxAnswerReachesOnReqFailed() throws Exception {
        Answer notFound = new Answer();
        GlobalConstants.HOSTNAME = server.address() + "/nowhere";
        AdHttpClient.requestSwitch(context, switchBody("native-kj"), notFound);
        idleUntil(() -> notFound.code != null);
        assertEquals(1, (int) notFound.code);
        assertEquals("HTTP 404", notFound.error);

        server.stop();
        Answer stopped = new Answer();
        AdHttpClient.requestSwitch(context, switchBody("native-kj"), stopped);
        idleUntil(() -> stopped.code != null);
        assertEquals(1, (int) stopped.code);
        assertNull(stopped.body);
    }

    @Test
    public void trackingUrlsArriveWithTheirMacrosFilled() throws Exception {
        GlobalConstants.JH_TS = "1700000000";
        GlobalConstants.JH_DX = "12";
        String base = server.address() + "/t/";
        UrlRequestHelper.requestUrls(context, new String[]{base + "show?ts=__TS__", base + "click?dx=__DX__"}, 14, "GET");
        List<String> uris = new ArrayList<>();
        idleUntil(() -> {
            uris.clear();
            server.hits().forEach(hit -> uris.add(hit.uri));
            return uris.size() == 2;
        });

        assertTrue(uris.contains("/t/show?ts=1700000000"));
        assertTrue(uris.contains("/t/click?dx=12"));
    }
}
