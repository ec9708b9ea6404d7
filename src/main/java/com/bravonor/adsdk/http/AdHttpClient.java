package com.bravonor.adsdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bravonor.adsdk.Utils.AdRequestHelper;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.global.GlobalConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HTTP client. Request bodies (PayloadCodec-encoded by the callers) are posted to
 * GlobalConstants.HOSTNAME plus a path per kind of request, the exchange request to HOSTNAME_JH;
 * tracking URLs are fired with their macros filled. Requests run off the main thread and answer
 * on the main thread with the request's code: 0 own ad, 1 switch, 7 exchange ad, 11
 * PengTai ad, 13 API ad. An unreachable server or a non-2xx answer reaches onReqFailed.
 */
public class AdHttpClient {

    // Codes of the reports and tracking hits: no ad handler acts on them, since several callers
    // pass the same object for the ad answer and its reports.
    private static final int CODE_EVENT = 2;
    private static final int CODE_EXCEPTION = 3;
    private static final int CODE_API_DATA = 4;
    private static final int CODE_TRACKING = 5;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void requestAd(Context context, String body, ReqCallBack<String> callBack) {
        send(GlobalConstants.HOSTNAME + "/ad", "POST", body, 0, callBack);
    }

    public static void requestSwitch(Context context, String body, ReqCallBack<String> callBack) {
        send(GlobalConstants.HOSTNAME + "/switch", "POST", body, 1, callBack);
    }

    /**
     * Asks the ad exchange for a splash ad with a plain JSON body; the answer is plain JSON too.
     * Keeps the app, slot and URL of the request for the reports and macros that follow.
     */
    public static void requestSplashAd(String slotId, String appId, Context context, ReqCallBack<String> callBack) {
        GlobalConstants.JH_APPID = appId;
        GlobalConstants.JH_CID = slotId;
        GlobalConstants.JH_REQUEST_URL = GlobalConstants.HOSTNAME_JH;
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("adZoneId", slotId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(GlobalConstants.HOSTNAME_JH, "POST", body.toString(), 7, callBack);
    }

    public static void requestNativeAd(Context context, String body, ReqCallBack<String> callBack) {
        send(GlobalConstants.HOSTNAME + "/nativeAd", "POST", body, 11, callBack);
    }

    public static void requestApiAd(Context context, String body, ReqCallBack<String> callBack) {
        send(GlobalConstants.HOSTNAME + "/apiAd", "POST", body, 13, callBack);
    }

    public static void reportEvent(Context context, String body, ReqCallBack<String> callBack) {
        send(GlobalConstants.HOSTNAME + "/event", "POST", body, CODE_EVENT, callBack);
    }

    public static void reportException(Context context, String body, ReqCallBack<String> callBack) {
        send(GlobalConstants.HOSTNAME + "/exception", "POST", body, CODE_EXCEPTION, callBack);
    }

    public static void reportApiData(Context context, String body, ReqCallBack<String> callBack) {
        send(GlobalConstants.HOSTNAME + "/apiData", "POST", body, CODE_API_DATA, callBack);
    }

    public static void reportUrlList(Context context, List<String> urls, ReqCallBack<String> callBack) {
        sendRequests(context, urls.toArray(new String[0]), CODE_TRACKING, "GET", callBack);
    }

    public static void reportUrls(Context context, String[] urls, String appId, ReqCallBack<String> callBack) {
        sendRequests(context, urls, CODE_TRACKING, "GET", callBack);
    }

    /**
     * Fires each tracking URL once its macros are filled, by POST when method says so, else by
     * GET; each hit answers with the code given. A null array sends nothing.
     */
    public static void sendRequests(Context context, String[] urls, int code, String method, ReqCallBack<String> callBack) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            send(AdRequestHelper.replacePlaceholders(context, url), "POST".equalsIgnoreCase(method) ? "POST" : "GET", null, code, callBack);
        }
    }

    private static void send(final String url, final String method, final String body, final int code, final ReqCallBack<String> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                String error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod(method);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                        OutputStream out = connection.getOutputStream();
                        try {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        } finally {
                            out.close();
                        }
                    }
                    int status = connection.getResponseCode();
                    if (status / 100 == 2) {
                        answer = read(connection.getInputStream());
                    } else {
                        error = "HTTP " + status;
                    }
                } catch (IOException | RuntimeException e) {
                    error = e.toString();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String result = answer;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onReqSuccess(code, result);
                        } else {
                            callBack.onReqFailed(code, message);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
