/*
 * Covers template ads (BravonorNativeModelAd), draw ads (BravonorDrawModelAd) and video patch ads
 * (BravonorNativeVideoPatchAd), each loaded through the server's switch and then the named
 * network. Every listener is a TestSupport recorder that appends "name[args]" to calls and keeps
 * the latest argument array per method name in lastArgs. Tests therefore read the loaded ads out
 * of lastArgs and drain the callbacks with take. The local idleUntil also advances the clock, so
 * delayed work posted by the ads runs. Reports are parsed from /sdk/event and /sdk/exception hits
 * and checked with containsAll, which lets extra reports pass.
 */
package com.bravonor.adsdk.Tools;

import static com.bravonor.adsdk.TestSupport.startServer;
import static com.bravonor.adsdk.TestSupport.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravonor.adsdk.Interface.DrawModelAd;
import com.bravonor.adsdk.Interface.DrawModelListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeAdVideoPatchListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.Interface.NativeVideoPatchAdResponse;
import com.bravonor.adsdk.TestSupport;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.bean.DrawSlot;
import com.bravonor.adsdk.bean.ModelAdResponse;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.global.KJADSize;
import com.bravonor.adsdk.view.KjNativeAdContainer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubAdServer;

/**
 * Template, draw and video-patch ads: the switch from the stand-in server, the load from the
 * named network's stand-in, the host's callbacks, the reports, the sizes, the spare and the no-ad
 * window.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelDrawPatchAdsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by every recorder in a test, so the callbacks of several listeners interleave in one
     * list in the order they happened.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Keyed by method name and overwritten on each call. loadModel and the draw and patch tests
     * take the loaded ads from here.
     */
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    private StubAdServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> T recorder(Class<T> type) {
        return TestSupport.recorder(type, calls, lastArgs);
    }

    // the clock moves on by 20 ms each round as well
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        TestSupport.idleUntil(Duration.ofMillis(20), done);
    }

    // the reports the server got, as "action source zone", e.g. "show tt model-tt"
    private List<String> reports() {
        // Exception reports carry "type" instead of "source", so the source is read from whichever
        // field is present.
        List<String> reports = new ArrayList<>();
        for (StubAdServer.Hit hit : server.hits()) {
            if (hit.uri.equals("/sdk/event") || hit.uri.equals("/sdk/exception")) {
                JsonObject body = JsonParser.parseString(hit.body).getAsJsonObject();
                String source = body.has("source") ? body.get("source").getAsString() : body.get("type").getAsString();
                reports.add(body.get("action").getAsString() + " " + source + " " + body.get("adZoneId").getAsString());
            }
        }
        return reports;
    }

    private void awaitReports(String... expected) throws InterruptedException {
        // Passes once every expected report is present, whatever else the server has received.
        idleUntil(() -> reports().containsAll(Arrays.asList(expected)));
    }

    @SuppressWarnings("unchecked")
    private List<ModelAdResponse> loadModel(String zone, int width, int height) throws InterruptedException {
        // The size goes into the slot. The KJADSize constants used below make the SDK derive width
        // and height instead of taking them literally.
        DrawSlot slot = new DrawSlot.Builder().setAdZoneId(zone).setAdNum(1).setKjadSize(new KJADSize(width, height)).build();
        new BravonorNativeModelAd(activity, slot, recorder(NativeModelListener.class)).requestAd();
        // Waits on lastArgs rather than calls, because only the success or error callback matters
        // here.
        idleUntil(() -> lastArgs.containsKey("reqSuccess") || lastArgs.containsKey("reqError"));
        // Strips the bracketed arguments, so "reqSuccess[ArrayList]" becomes "reqSuccess". This
        // also consumes the callback from calls before the later tests assert on it.
        assertEquals("reqSuccess", take(calls).get(0).replaceAll("\\[.*", ""));
        return (List<ModelAdResponse>) lastArgs.get("reqSuccess")[0];
    }

    // adds the view with its own layout params to the activity's content
    private void show(View view) {
        activity.<ViewGroup>findViewById(android.R.id.content).addView(view);
    }

    private static Button closeButton(View view) {
        ViewGroup group = (ViewGroup) view;
        // Assumes the template puts its Close button as its last child.
        return (Button) group.getChildAt(group.getChildCount() - 1);
    }

    private int screenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    // a network template: shown when on screen, clicked by a tap, closed by its Close button
    private void showClickClose(String source, ModelAdResponse item, String viewType) throws InterruptedException {
        // Unlike the own template, network templates report their show once attached, with no
        // recordImpression call.
        show(item.getView());
        idleUntil(() -> !calls.isEmpty());
        item.getView().performClick();
        closeButton(item.getView()).performClick();
        assertEquals(source, Arrays.asList("onAdShow[" + viewType + "]", "onAdClick[" + viewType + "]",
                "onAdClose[" + viewType + "]"), take(calls));
        // Each zone is named "model-" plus its source, so the expected reports follow from the
        // source alone.
        awaitReports("show " + source + " model-" + source, "click " + source + " model-" + source);
    }

    @Test
    public void kjTemplateIsSizedFromScreenAndCodeScaleAndShowsOpensAndCloses() throws Exception {
        // FULL_WIDTH and AUTO_HEIGHT are the -1 and -2 the comment below refers to.
        ModelAdResponse item = loadModel("model-kj", KJADSize.FULL_WIDTH, KJADSize.AUTO_HEIGHT).get(0);
        View view = item.getView();
        // -1 is the screen width, -2 the height from the switch's "16:9"
        assertEquals(screenWidth(), view.getLayoutParams().width);
        // The height is the width divided by 16/9 and then truncated. For example, a width of 1080
        // gives 607.5, which becomes 607.
        assertEquals((int) (screenWidth() / (16f / 9f)), view.getLayoutParams().height);

        show(view);
        // The own template only reports its show when recordImpression is called on a view that is
        // on screen.
        item.recordImpression(view);
        idleUntil(() -> !calls.isEmpty());
        view.performClick();
        closeButton(view).performClick();
        assertEquals(Arrays.asList("onAdShow[FrameLayout]", "onAdClick[FrameLayout]", "onAdClose[FrameLayout]"), take(calls));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), landing.getComponent().getClassName());
        // Only the path is compared, since the server's address changes from run to run.
        assertTrue(landing.getStringExtra("bravonor_adUrl").endsWith("/t/landing?zone=model-kj"));
        awaitReports("show kj model-kj", "click kj model-kj");
    }

    @Test
    public void txTemplateKeepsTheAutoHeightForGdt() throws Exception {
        ModelAdResponse item = loadModel("model-tx", KJADSize.FULL_WIDTH, KJADSize.AUTO_HEIGHT).get(0);
        assertEquals(screenWidth(), item.getView().getLayoutParams().width);
        // The auto height is passed on as WRAP_CONTENT rather than computed from a ratio.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, item.getView().getLayoutParams().height);
        showClickClose("tx", item, "NativeExpressADView");
    }

    @Test
    public void ttTemplateAsksCsjForItsOwnHeight() throws Exception {
        ModelAdResponse item = loadModel("model-tt", KJADSize.FULL_WIDTH, KJADSize.AUTO_HEIGHT).get(0);
        assertEquals(screenWidth(), item.getView().getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, item.getView().getLayoutParams().height);
        showClickClose("tt", item, "FrameLayout");
    }

    @Test
    public void ksTemplateShowsClicksAndCloses() throws Exception {
        showClickClose("ks", loadModel("model-ks", 300, 200).get(0), "FrameLayout");
    }

    @Test
    public void bdTemplateShowsAndClicksThroughBaidu() throws Exception {
        ModelAdResponse item = loadModel("model-bd", 300, 200).get(0);
        show(item.getView());
        idleUntil(() -> !calls.isEmpty());
        item.getView().performClick();
        // The Baidu template has no Close step, so only a show and a click are expected.
        assertEquals(Arrays.asList("onAdShow[FeedNativeView]", "onAdClick[FeedNativeView]"), take(calls));
        awaitReports("show bd model-bd", "click bd model-bd");
    }

    @Test
    public void failingPrimaryIsReportedAndTheSpareServesTheHost() throws Exception {
        ModelAdResponse item = loadModel("model-spare", 300, 200).get(0);
        // The primary fails; the Baidu view class shows that the spare is the one that served the
        // host.
        assertEquals("FeedNativeView", item.getView().getClass().getSimpleName());
        awaitReports("exception tx model-spare");
    }

    @Test
    public void failedSwitchAnswerTellsTheHostOnceAndLoadsNoSpare() throws Exception {
        // A 500 answer that still names a spare. The test checks that each ad type reports the
        // message and does not load that spare.
        String answer = "{\"code\":\"500\",\"msg\":\"closed\",\"adNum\":\"1\","
                + "\"spareType\":\"tt\",\"spareAppID\":\"app-tt\",\"spareCodeZoneId\":\"model-tt\"}";
        DrawSlot slot = new DrawSlot.Builder().setAdZoneId("model-tt").setAdNum(1).setKjadSize(new KJADSize(300, 200)).build();
        // onReqSuccess is fed the encoded answer directly, skipping the network. The patch answer
        // swaps "tt" for "tx" in its spare.
        new BravonorNativeModelAd(activity, slot, recorder(NativeModelListener.class)).onReqSuccess(1, PayloadCodec.encode(answer));
        new BravonorDrawModelAd(activity, slot, recorder(DrawModelListener.class)).onReqSuccess(1, PayloadCodec.encode(answer));
        new BravonorNativeAd(activity, slot, recorder(NativeAdListener2.class)).onReqSuccess(1, PayloadCodec.encode(answer));
        new BravonorNativeVideoPatchAd(activity, slot, recorder(NativeAdVideoPatchListener.class)).onReqSuccess(1, PayloadCodec.encode(answer.replace("tt", "tx")));
        // Three seconds of idling gives any spare load time to add a callback. Only the four
        // errors are expected, with the draw listener's called onError.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("reqError[closed]", "onError[closed]", "reqError[closed]", "reqError[closed]"), take(calls));
    }

    @Test
    public void noAdWindowStopsTemplateAndDrawRequestsWithItsMessage() throws Exception {
        // noAdTime unset counts as 30 minutes
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong("lastVideoShowTime", System.currentTimeMillis()).commit();
        DrawSlot draw = new DrawSlot.Builder().setAdZoneId("draw-tt").setAdNum(1).build();
        new BravonorDrawModelAd(activity, draw, recorder(DrawModelListener.class)).loadDrawModelAd();

        // Setting noAdTime to 5 changes the minute count in the next refusal's message.
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE).edit().putInt("noAdTime", 5).commit();
        DrawSlot model = new DrawSlot.Builder().setAdZoneId("model-kj").setAdNum(1).setKjadSize(new KJADSize(300, 200)).build();
        new BravonorNativeModelAd(activity, model, recorder(NativeModelListener.class)).requestAd();

        // Both refusals are recorded without any idling, so they happen synchronously inside the
        // request calls.
        assertEquals(Arrays.asList("onError[您已获得30分钟免广告权益]", "reqError[您已获得5分钟免广告权益]"), take(calls));

        // a request let through afterwards: once it is answered, the server has heard of no other
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE).edit().remove("lastVideoShowTime").commit();
        DrawSlot other = new DrawSlot.Builder().setAdZoneId("no-such-zone").setAdNum(1).setKjadSize(new KJADSize(300, 200)).build();
        // After the window is cleared, a request for an unknown zone goes through to the server.
        new BravonorNativeModelAd(activity, other, recorder(NativeModelListener.class)).requestAd();
        idleUntil(() -> !calls.isEmpty());
        // Every hit mentions this zone, which shows the two refused requests never reached the
        // server.
        assertTrue(server.hits().toString(), server.hits().stream().allMatch(h -> h.body.contains("no-such-zone")));
    }

    @SuppressWarnings("unchecked")
    private void drawShowsAndClicks(String source, List<String> shownCalls) throws Exception {
        // The draw slot sets an express view size of 300 by 500 instead of a KJADSize.
        DrawSlot slot = new DrawSlot.Builder().setAdZoneId("draw-" + source).setAdNum(1).setExpressViewAcceptedSize(300, 500).build();
        new BravonorDrawModelAd(activity, slot, recorder(DrawModelListener.class)).loadDrawModelAd();
        idleUntil(() -> !calls.isEmpty());
        // The recorder prints arguments by their simple class names, so the loaded list appears as
        // "ArrayList".
        assertEquals(Arrays.asList("onNativeDrawAdLoad[ArrayList]"), take(calls));

        DrawModelAd ad = ((List<DrawModelAd>) lastArgs.get("onNativeDrawAdLoad")[0]).get(0);
        // The interaction listener is set after loading, so the load callback goes to the
        // DrawModelListener and the shows and clicks go to this listener.
        ad.setDrawAdInteractionListener(recorder(DrawModelAd.DrawAdInteractionListener.class));
        show(ad.getExpressAdView());
        // Waits for the show that attaching the express view triggers before clicking.
        idleUntil(() -> !calls.isEmpty());
        ad.getExpressAdView().performClick();
        // Each network's show callbacks come first; Kuaishou adds a video start after its show.
        // The click is always last.
        List<String> expected = new ArrayList<>(shownCalls);
        expected.add("onAdClicked[]");
        assertEquals(expected, take(calls));
        awaitReports("show " + source + " draw-" + source, "click " + source + " draw-" + source);
    }

    @Test
    public void ttDrawAdShowsAndClicks() throws Exception {
        drawShowsAndClicks("tt", Arrays.asList("onAdShow[]"));
    }

    @Test
    public void ksDrawAdShowsPlaysAndClicks() throws Exception {
        drawShowsAndClicks("ks", Arrays.asList("onAdShow[]", "onVideoPlayStart[]"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void txVideoPatchIsExposedWhenBoundAndClicked() throws Exception {
        BravonorNativeVideoPatchAd patch = new BravonorNativeVideoPatchAd(activity,
                new DrawSlot.Builder().setAdZoneId("patch-tx").setAdNum(1).build(), recorder(NativeAdVideoPatchListener.class));
        // A video duration range of 5 to 30 is set before the request.
        patch.setMinVideoDuration(5, 30);
        patch.requestAd();
        idleUntil(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("reqSuccess[ArrayList]"), take(calls));

        NativeVideoPatchAdResponse ad = ((List<NativeVideoPatchAdResponse>) lastArgs.get("reqSuccess")[0]).get(0);
        assertFalse(ad.getTitle().isEmpty());
        KjNativeAdContainer container = new KjNativeAdContainer(activity);
        Button cta = new Button(activity);
        container.addView(cta);
        // The button is the only clickable view given, so the click below goes through it rather
        // than through the container.
        ad.bindAdToView(container, null, Arrays.asList(cta), null);
        show(container);
        cta.performClick();
        // Exposure comes from attaching the bound container, and the click from the button.
        assertEquals(Arrays.asList("onADExposed[]", "onADClicked[]"), take(calls));
        awaitReports("show tx patch-tx", "click tx patch-tx");
    }
}
