/*
 * Builds each request body the SDK sends as one flat JSON string. buildMobileInfo gathers the
 * device and app fields, and buildBody lays "action", "adZoneId" and the caller's key/value pairs
 * over them. The public build methods differ only in the pairs they pass, so every body carries
 * the full device block. A null context gives "" instead of a body. The address lookup behind the
 * "ip" field, a class check for Glide's okhttp3 loader and the click-macro filler for tracking
 * URLs sit here too.
 */
package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bravonor.adsdk.global.GlobalConstants;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies for the SDK server: the device fields plus "action", "adZoneId" and the
 * arguments under their own names. Callers encode them with PayloadCodec.
 */
public class AdRequestBuilder {

    /**
     * 设备信息. Also publishes the screen size to GlobalConstants.Width and Height, which the
     * layouts read.
     */
    public static JSONObject buildMobileInfo(Context context) {
        // A null context gives null, which buildBody turns into an empty body.
        if (context == null) return null;
        // All lookups below go through the application context.
        Context ctx = context.getApplicationContext();

        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        GlobalConstants.Width = metrics.widthPixels;
        GlobalConstants.Height = metrics.heightPixels;

        JSONObject info = new JSONObject();
        try {
            info.put(ParamKeys.OS, "android");
            info.put(ParamKeys.OS_VERSION, DeviceUtils.getOsVersion());
            info.put(ParamKeys.BRAND, DeviceUtils.getBrand());
            info.put(ParamKeys.MODEL, DeviceUtils.getModel());
            info.put(ParamKeys.IMEI, DeviceUtils.getImei(ctx));
            info.put(ParamKeys.OAID, GlobalConstants.OAID);
            info.put(ParamKeys.ANDROID_ID, DeviceUtils.getAndroidId(ctx));
            info.put(ParamKeys.SCREEN_WIDTH, GlobalConstants.Width);
            info.put(ParamKeys.SCREEN_HEIGHT, GlobalConstants.Height);
            info.put(ParamKeys.PPI, DeviceUtils.getPpi(ctx));
            info.put(ParamKeys.NETWORK_TYPE, DeviceUtils.getNetworkType(ctx));
            info.put(ParamKeys.IP, getIpv4Address());
            info.put(ParamKeys.USER_AGENT, AndroidUtil.getUserAgent(ctx));
            info.put(ParamKeys.PACKAGE_NAME, ctx.getPackageName());
            info.put(ParamKeys.APP_VERSION, AndroidUtil.getVersionName(ctx));
            info.put(ParamKeys.SDK_VERSION, GlobalConstants.SDKVERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    // switch 请求: which network serves the ad zone
    public static String buildSdkInfoJson(Context context, String action, String adZoneId, String adForm) {
        // E.g. ("switch", "z1", "splash") gives the device fields plus action "switch", adZoneId
        // "z1" and adForm "splash".
        return buildBody(context, action, adZoneId, "adForm", adForm);
    }

    // 展示/点击等事件
    public static String buildAdEventJson(Context context, String event, String adZoneId, int index, String uuid,
                                          String source, String productType, String activeType, String sdkConfirm,
                                          String spareType) {
        // The event name goes out as "action"; index stays a JSON number, and the other values are
        // strings.
        return buildBody(context, event, adZoneId, "index", index, "uuid", uuid, "source", source,
                "productType", productType, "activeType", activeType, "sdkConfirm", sdkConfirm, "spareType", spareType);
    }

    // 异常上报
    public static String buildExceptionJson(Context context, String action, String adZoneId, String type, String msg,
                                            String zoneId, String code, String uuid, int index) {
        return buildBody(context, action, adZoneId, "type", type, "msg", msg, "zoneId", zoneId, "code", code,
                "uuid", uuid, "index", index);
    }

    public static String buildReportJson(Context context, String action, String presentSlotId, String slotId) {
        // presentSlotId is sent under "adZoneId" and slotId under "slotId".
        return buildBody(context, action, presentSlotId, "slotId", slotId);
    }

    public static String buildZoneActionJson(Context context, String action, String slotId) {
        // Sends only the device fields, "action", and slotId under "adZoneId".
        return buildBody(context, action, slotId);
    }

    /**
     * params must alternate a String key and its value, so its length must be even. A key with the
     * same name as a device field replaces that field, because JSONObject.put overwrites.
     */
    private static String buildBody(Context context, String action, String adZoneId, Object... params) {
        JSONObject body = buildMobileInfo(context);
        if (body == null) return "";
        try {
            body.put("action", action);
            body.put("adZoneId", adZoneId);
            for (int i = 0; i < params.length; i += 2) {
                // With a null value, JSONObject.put removes the key, so a null argument is left
                // out of the body rather than sent as null.
                body.put((String) params[i], params[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public static String getIpv4Address() {
        InetAddress address = findAddress(true);
        // When there is no non-loopback IPv4 address, or the lookup fails, the result is "".
        return address == null ? "" : address.getHostAddress();
    }

    public static String getIpv6Address() {
        InetAddress address = findAddress(false);
        if (address == null) return "";
        // drop the scope, e.g. "%wlan0"
        String ip = address.getHostAddress();
        int scope = ip.indexOf('%');
        // E.g. "fe80::1%wlan0" becomes "fe80::1".
        return scope < 0 ? ip : ip.substring(0, scope);
    }

    // first address of the kind that is not a loopback one
    private static InetAddress findAddress(boolean ipv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return null;
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match wins; link-local addresses and interfaces that are down are not skipped.
            for (NetworkInterface nif : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress()
                            && (ipv4 ? address instanceof Inet4Address : address instanceof Inet6Address)) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            // A failed interface listing is logged and treated as no address.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Images of "kj" ads are loaded through Glide's okhttp3 integration, which the host must import.
     */
    public static boolean hasGlideOkHttp() {
        // The class is checked by name through SdkUtils, not referenced directly.
        return SdkUtils.isClassAvailable("com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader");
    }

    /**
     * Fills the click macros of an api ad's tracking URL: the touch points of the click and the
     * size of the clicked ad (KJ_API_WIDTH and KJ_API_HEIGHT).
     */
    public static String replaceAdMacros(String url) {
        // Null or empty URLs come back unchanged.
        if (TextUtils.isEmpty(url)) return url;
        // String.replace swaps every occurrence. E.g. "t?dx=__DX__&rw=__RW__" with JH_DX "12" and
        // KJ_API_WIDTH 640 becomes "t?dx=12&rw=640".
        return url.replace("__DX__", GlobalConstants.JH_DX)
                .replace("__DY__", GlobalConstants.JH_DY)
                .replace("__UX__", GlobalConstants.JH_UX)
                .replace("__UY__", GlobalConstants.JH_UY)
                .replace("__RW__", GlobalConstants.KJ_API_WIDTH + "")
                .replace("__RH__", GlobalConstants.KJ_API_HEIGHT + "");
    }
}
