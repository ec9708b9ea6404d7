/*
 * Reads and writes the SDK's SharedPreferences file by key, with 0, 0L and "" for keys that are
 * not set.
 */
package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravonor.adsdk.global.GlobalConstants;

/**
 * The SDK's stored settings; an unset value reads as 0 or "".
 */
public class ConfigPrefs {

    /**
     * Each call opens the same private file, named GlobalConstants.SP_NAME, through the
     * application context, so any Context works.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getIntValue(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static long getLongValue(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static String getStringValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putStringValue(Context context, String key, String value) {
        // apply writes to disk in the background, while the new value can be read at once in this
        // process.
        prefs(context).edit().putString(key, value).apply();
    }
}
