package com.bravonor.adsdk.Utils;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build facts of the device for the phone info of a request.
 */
public class SystemInfo {

    public static JSONObject getInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("product", Build.PRODUCT);
            info.put("hardware", Build.HARDWARE);
            info.put("display", Build.DISPLAY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
