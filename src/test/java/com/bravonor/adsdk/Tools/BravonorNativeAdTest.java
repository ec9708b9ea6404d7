/*
 * Tests BravonorNativeAd and its response classes against a StubAdServer that is started fresh for
 * each test. Requests go through request(), which asks for two ads for a zone and idles the main
 * looper until the Host listener has either a batch of ads or an error. The Host keeps what the
 * SDK tells the app, and hits() counts the server requests whose URI and body contain given
 * fragments. Reports and trackers go out asynchronously, so tests wait on awaitHit before they
 * assert on the server side. PengTai and CSJ cases also build responses and listeners directly
 * with dynamic proxies.
 */
package com.bravonor.adsdk.Tools;

import static com.bravonor.adsdk.TestSupport.idleUntil;
import static com.bravonor.adsdk.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.TestSupport;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeElementData;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.bean.NativeElementData3;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.nativead.AdmNativeResponse;
import com.bravonor.adsdk.nativead.PengTaiAdHandler;
import com.bravonor.adsdk.nativead.PengTaiNativeRequest;
import com.bravonor.adsdk.view.KjNativeAdContainer;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubAdServer;

/**
 * Native ads from every source through the stand-in server and SDKs: the ads the host gets, the
 * show and click of a bound ad, PengTai's trackers, the spare fallback and the failures.
 */
@RunWith(RobolectricTestRunner.class)
public class BravonorNativeAdTest {

    /**
     * A real Activity taken through its lifecycle, because the ads build views on it and start the
     * landing activity from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Started in setUp and stopped in tearDown, so hits() only ever holds the current test's
     * requests.
     */
    private StubAdServer server;

    /** The host app: keeps what it hears. */
    private static class Host implements NativeAdListener2 {
        /**
         * One entry per reqSuccess call, so results.get(0) is the first batch whatever its size.
         */
        final List<List<NativeAdResponse2>> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        /**
         * Counted rather than flagged, so tests can check that a show or click reached the host
         * exactly once.
         */
        int clicked;
        int exposed;

        @Override
        public void onADClicked() {
            clicked++;
        }

        @Override
        public void onADExposed() {
            exposed++;
        }

        @Override
        public void reqSuccess(List<NativeAdResponse2> ads) {
            results.add(ads);
        }

        @Override
        public void reqError(String msg) {
            errors.add(msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every request asks for two ads; the cases below still expect one ad, because that is what
     * the server returns.
     */
    private Host request(String zone) throws InterruptedException {
        Host host = new Host();
        new BravonorNativeAd(activity, new DrawSlot.Builder().setAdZoneId(zone).setAdNum(2).build(), host).requestAd();
        // Summing both lists lets one wait serve both the success tests and the failure tests.
        idleUntil(() -> host.results.size() + host.errors.size() > 0);
        return host;
    }

    /**
     * An empty fragment matches everything, since contains("") is true. For example,
     * hits("/sdk/nativeAd", "") counts every native ad request whatever its body.
     */
    private int hits(String uri, String body) {
        int n = 0;
        for (StubAdServer.Hit hit : server.hits()) {
            if (hit.uri.contains(uri) && hit.body.contains(body)) {
                n++;
            }
        }
        return n;
    }

    private void awaitHit(String uri, String body) throws InterruptedException {
        idleUntil(() -> hits(uri, body) > 0);
    }

    /**
     * The inline data URL that the CSJ test SDK hands out, expected as both the image and the icon
     * of the tt case.
     */
    private static final String TT_PICTURE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGP4H8CAFWEXHbQSAPloU8FlaK88AAAAAElFTkSuQmCC";

    @Test
    public void everySourceGivesTheHostAdsWithTitleDescriptionImageAndIcon() throws Exception {
        // The server serves the ad pictures under its own address, so every expected URL is built
        // from it.
        String host = server.address();
        // Each case pairs a zone with its expected "title|description|image|icon". The image paths
        // show which network each zone leads to.
        String[][] cases = {
                {"native-kj", "Ad native-kj|Own native ad|" + host + "/img/native-kj.png|" + host + "/img/native-kj-icon.png"},
                {"native-bd", "Ad cz-native-bd|Ad cz-native-bd description|" + host + "/img/bd/cz-native-bd/image.png|" + host + "/img/bd/cz-native-bd/icon.png"},
                {"native-tx", "Ad cz-native-tx|Ad cz-native-tx description|" + host + "/img/tx/cz-native-tx/image.png|" + host + "/img/tx/cz-native-tx/icon.png"},
                // the CSJ stand-in gives its pictures inline
                {"native-tt", "Ad cz-native-tt|Ad cz-native-tt description|" + TT_PICTURE + "|" + TT_PICTURE},
                // Kuaishou ads have no title of their own: the description stands in
                {"native-ks", "Ad 7001 description|Ad 7001 description|" + host + "/img/ks/7001/image.png|" + host + "/img/ks/7001/icon.png"},
                {"native-api", "Ad native-api|API native ad|" + host + "/img/native-api.png|" + host + "/img/native-api-icon.png"},
                // a PengTai ad has its text as description and its picture as icon
                {"native-pt", "|Ad native-pt||" + host + "/img/native-pt.png"},
        };
        // Each zone gets a fresh Host. The zone is passed as the assertion message, so a failure
        // names the source.
        for (String[] c : cases) {
            Host app = request(c[0]);
            assertEquals(c[0], Arrays.asList(), app.errors);
            assertEquals(c[0], 1, app.results.get(0).size());
            NativeAdResponse2 ad = app.results.get(0).get(0);
            // Joining the four getters compares them in one assertion, and a missing field shows
            // as an empty slot. For native-pt, an empty title and image give "|Ad
            // native-pt||<address>/img/native-pt.png".
            assertEquals(c[0], c[1], ad.getTitle() + "|" + ad.getDesc() + "|" + ad.getImgUrl() + "|" + ad.getIconUrl());
        }
    }

    @Test
    public void baiduAdGivesItsPermissionAndPrivacyLinks() throws Exception {
        NativeAdResponse2 ad = request("native-bd").results.get(0).get(0);
        // Both links are expected under the same per-ad folder on the server.
        String links = server.address() + "/img/bd/cz-native-bd/";
        assertEquals(links + "permission|" + links + "privacy", ad.getPermissions() + "|" + ad.getPrivacy());
    }

    /** A CSJ video feed ad: no image list; its registered view is shown at once. */
    private static TTFeedAd videoFeedAd() {
        // Every method of the proxy returns null, so the ad has no image list.
        // registerViewForInteraction calls onAdShow at once on its fourth argument, with the proxy
        // as the ad.
        return (TTFeedAd) Proxy.newProxyInstance(TTFeedAd.class.getClassLoader(), new Class<?>[]{TTFeedAd.class}, (proxy, m, args) -> {
            if (m.getName().equals("registerViewForInteraction")) {
                ((TTNativeAd.AdInteractionListener) args[3]).onAdShow((TTNativeAd) proxy);
            }
            return null;
        });
    }

    @Test
    public void adsWithoutPictureOrIconGiveEmptyUrls() {
        // With a null image list, both response wrappers are expected to give "" rather than null.
        assertEquals("", new NativeElementData2(activity, videoFeedAd(), "tt").getImgUrl());
        assertEquals("", new NativeElementData3(activity, videoFeedAd(), "tt").getImgUrl());
        // The parsed response has a title asset and an empty asset but no image asset, so there is
        // nothing to take an icon from.
        AdmNativeResponse pt = new Gson().fromJson("{\"adm\": {\"assets\": [{\"title\": {\"text\": \"Ad\"}}, {}]}}", AdmNativeResponse.class);
        assertEquals("", new NativeElementData2(activity, pt, "pt").getIconUrl());
    }

    @Test
    public void shownCsjFeedAdIsReportedAsAFeedAd() throws Exception {
        // Only the zone and the feed ad are set; the remaining references are null and both
        // trailing numbers are 0.
        NativeElementData ad = new NativeElementData(0, null, null, null, null, null, null, null, null, null, null, null, null,
                "zone", videoFeedAd(), null, null, null, 0, 0);
        // The source set here is what the recorded show call carries first, next to the "xxl"
        // kind.
        ad.setSwitch_xxl("tt");
        List<String> calls = new ArrayList<>();
        // The recorder turns each listener call into "name[args]". With no argument map given,
        // only the strings are kept.
        ad.setNativeListener(TestSupport.recorder(NativeListener.class, calls, null));
        FrameLayout view = new FrameLayout(activity);
        // The view is attached to the activity so that the impression is recorded on a view that
        // is on screen.
        activity.setContentView(view);
        ad.recordImpression(view);
        idleUntil(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("show[tt, 0, 0, , zone, xxl, null]"), calls);
    }

    @Test
    public void boundApiAdReportsItsShowAndOnATapItsClickAndOpensTheLandingPage() throws Exception {
        Host app = request("native-api");
        KjNativeAdContainer container = new KjNativeAdContainer(activity);
        activity.setContentView(container);
        // Zero layout params and an empty click list. The click is still expected to come from a
        // tap on the container itself.
        app.results.get(0).get(0).bindAdToView(container, new FrameLayout.LayoutParams(0, 0), new ArrayList<>());
        // Two server-side effects per event: the ad's own tracker URL and the SDK's event report,
        // each awaited before the counter is checked.
        awaitHit("/t/api-show", "");
        awaitHit("/sdk/event", "\"action\":\"show\"");
        assertEquals(1, app.exposed);

        container.performClick();
        awaitHit("/t/api-click", "");
        awaitHit("/sdk/event", "\"action\":\"click\"");
        assertEquals(1, app.clicked);
        // No request URI may contain the "__RW__" fragment.
        assertEquals(0, hits("__RW__", ""));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), landing.getComponent().getClassName());
        // The landing page URL reaches AppActivity as the "bravonor_adUrl" extra.
        assertEquals(server.address() + "/t/landing?zone=native-api", landing.getStringExtra("bravonor_adUrl"));
    }

    @Test
    public void pengTaiAdIsRequestedOnceAndSendsItsTrackersOnExposureAndClick() throws Exception {
        Host app = request("native-pt");
        // The handler sits in a private field, so reflection reaches it, letting the test fire the
        // show and click reports directly.
        Field field = NativeElementData2.class.getDeclaredField("pengTaiNativeResponse");
        field.setAccessible(true);
        PengTaiAdHandler handler = (PengTaiAdHandler) field.get(app.results.get(0).get(0));

        handler.reportShow();
        awaitHit("/t/pt-show", "");
        awaitHit("/sdk/event", "\"action\":\"show\"");
        handler.reportClick();
        awaitHit("/t/pt-click", "");
        awaitHit("/sdk/event", "\"action\":\"click\"");
        assertEquals(Arrays.asList(1, 1), Arrays.asList(app.exposed, app.clicked));
        // A single /sdk/nativeAd hit shows that the show and click reused the ad fetched by the
        // first request.
        assertEquals(1, hits("/sdk/nativeAd", ""));
    }

    @Test
    public void pengTaiFailureTellsTheAppOnlyWithoutSpareAndReportsItsAttempt() throws Exception {
        Host app = new Host();
        List<String> errors = new ArrayList<>();
        // Each NativeListener call is stored as its method name followed by its argument list, for
        // example "error[pt, msg, bd, , 404, 2]".
        NativeListener states = (NativeListener) Proxy.newProxyInstance(NativeListener.class.getClassLoader(),
                new Class<?>[]{NativeListener.class}, (proxy, m, args) -> errors.add(m.getName() + Arrays.asList(args)));
        // Both requests ask for an unknown zone. The first has an empty spare type and the second
        // has "bd", so only the first is expected to reach the app.
        new PengTaiNativeRequest(activity, app, states, "no-such-zone", "slot", "extra", 2, "", 1);
        new PengTaiNativeRequest(activity, app, states, "no-such-zone", "slot", "extra", 2, "bd", 2);
        // Both requests report to the listener whether or not they have a spare, so waiting for
        // two entries covers both.
        idleUntil(() -> errors.size() == 2);

        String msg = "no nativeAd ad for zone \"no-such-zone\"";
        // The app's message is the server's text prefixed with the HTTP status, 404.
        assertEquals(Arrays.asList("404:" + msg), app.errors);
        // containsAll is used because the two requests answer in no fixed order.
        assertTrue(errors.containsAll(Arrays.asList("error[pt, " + msg + ", , , 404, 1]", "error[pt, " + msg + ", bd, , 404, 2]")));
    }

    @Test
    public void failingSourceFallsBackToItsSpareAndTheHostHearsOnlyTheSpare() throws Exception {
        Host app = request("native-fallback");
        // The primary source's failure is reported to the server even though the host never hears
        // about it.
        awaitHit("/sdk/exception", "1:no fill: empty position id");

        assertEquals(Arrays.asList(), app.errors);
        // Exactly one batch: the failed primary adds neither an error nor an empty result.
        assertEquals(1, app.results.size());
        assertEquals("Ad cz-native-fallback-bd", app.results.get(0).get(0).getTitle());
    }

    @Test
    public void unknownSlotReachesReqError() throws Exception {
        Host app = request("no-such-zone");
        assertEquals(Arrays.asList("no switch ad for zone \"no-such-zone\""), app.errors);
        assertEquals(0, app.results.size());
    }
}
