/*
 * Base class for the splash tests: each test gets an activity showing container, a skip view, and
 * host and state listeners recording into the one calls list in call order. setUp starts the stub
 * server and registers an accelerometer with the shadow SensorManager, so splashes that use
 * getDefaultSensor find one and shake can reach their listeners. stopServer undoes the shared
 * state afterwards: the running countdown, Glide and the server. hits filters the server's
 * requests by a part of their URI.
 */
package com.bravonor.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.FrameLayout;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubAdServer;

/**
 * What the splash tests share: an activity with a container and a skip view, the stand-in server,
 * and host listeners that record their calls as name[args].
 */
public abstract class SplashHarness extends TestSupport {
    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    protected final FrameLayout container = new FrameLayout(activity);
    protected final roundView skip = new roundView(activity);
    protected final List<String> calls = new ArrayList<>();
    protected final KjSplashAdListener host = recorder(KjSplashAdListener.class);
    protected final AdStateListener state = recorder(AdStateListener.class);
    protected StubAdServer server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        activity.setContentView(container);
        server = startServer();
        // A static flag, reset before each test so an earlier test's value cannot carry over.
        GlobalConstants.isSerialParallel = false;
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void stopServer() {
        // Cancelled before the server stops so a countdown left by a splash cannot fire into the
        // next test.
        SplashCountDown.cancelCountDown();
        Glide.tearDown();
        server.stop();
    }

    protected <T> T recorder(Class<T> type) {
        return recorder(type, calls, null);
    }

    private SensorManager sensors() {
        return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    /** A strong shake on the x axis, to whoever listens to the accelerometer. */
    protected void shake() {
        SensorManager sensors = sensors();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // x is 30 while z holds the 9.8 of gravity, so the event reads as a hard sideways jolt.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
    }

    protected void idleUntilCalled(String call) throws InterruptedException {
        idleUntil(() -> calls.contains(call));
    }

    /** The calls so far, cleared. */
    protected List<String> takeCalls() {
        return take(calls);
    }

    /** URIs of the server's hits whose path contains the part. */
    protected List<String> hits(String part) {
        return server.hits().stream().map(h -> h.uri).filter(u -> u.contains(part)).collect(Collectors.toList());
    }
}
