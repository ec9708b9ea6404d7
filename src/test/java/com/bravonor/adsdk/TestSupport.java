package com.bravonor.adsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.global.GlobalConstants;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubAdServer;

/**
 * What the tests share: the stand-in server, waiting on the main looper, host listeners that
 * record their calls and requests whose answer is awaited.
 */
public class TestSupport {

    /** Starts the stand-in server and points the SDK's hosts at it. */
    public static StubAdServer startServer() throws IOException {
        StubAdServer server = StubAdServer.start();
        GlobalConstants.HOSTNAME = server.hostname();
        GlobalConstants.HOSTNAME_JH = server.hostnameJh();
        return server;
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(Duration.ZERO, done);
    }

    /** The same, moving the clock on by step each round, for what the SDK posts with a delay. */
    public static void idleUntil(Duration step, BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            if (step.isZero()) {
                looper.idle();
            } else {
                looper.idleFor(step);
            }
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /**
     * A listener that adds each call to calls as name[args], values other than plain ones by their
     * class name, and keeps each method's last args in lastArgs (if given).
     */
    public static <T> T recorder(Class<T> type, List<String> calls, Map<String, Object[]> lastArgs) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            List<String> shown = new ArrayList<>();
            for (Object a : args == null ? new Object[0] : args) {
                boolean plain = a == null || a instanceof String || a instanceof Number || a instanceof Boolean;
                shown.add(plain ? String.valueOf(a) : a.getClass().getSimpleName());
            }
            calls.add(m.getName() + shown);
            if (lastArgs != null) {
                lastArgs.put(m.getName(), args);
            }
            return null;
        }));
    }

    /** The calls so far, cleared. */
    public static List<String> take(List<String> calls) {
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }

    /** Keeps the answer a request gives on the main thread. */
    public static class Answer implements ReqCallBack<String> {
        public Integer code;
        public String body;
        public String error;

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

    /** Sends the request and waits for its answer. */
    public static Answer fetch(Consumer<ReqCallBack<String>> request) throws InterruptedException {
        Answer answer = new Answer();
        request.accept(answer);
        idleUntil(() -> answer.code != null);
        return answer;
    }
}
