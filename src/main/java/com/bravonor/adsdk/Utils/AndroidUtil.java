/*
 * Small Android helpers: a test for "api" source types, the WebView user agent, the app's version
 * name and a lenient int parse.
 */
package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

public class AndroidUtil {

    /**
     * "api" sources carry the SDK server's own ad items instead of a network's ad object.
     */
    public static boolean containsApi(String sourceType) {
        // A substring test, so any type that contains "api" counts; null gives false.
        return sourceType != null && sourceType.contains("api");
    }

    /**
     * Falls back to the JVM "http.agent" property when the WebView lookup throws.
     */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // no WebView on this device
            return System.getProperty("http.agent");
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Null, "" and non-numbers all give 0, e.g. "12" gives 12 and "1.5" gives 0.
     */
    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
