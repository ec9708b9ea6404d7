/*
 * Gathers device, network, screen and location details and turns them into ad request payloads: a
 * sorted map of signing parameters, JSON bodies for requests and tracking events, and URL
 * templates whose placeholders are filled from GlobalConstants. Most of the state lives in static
 * GlobalConstants fields that other classes share. replacePlaceholders recomputes the location,
 * UUID, network, carrier and coordinate fields before it substitutes them. clearGlobalConstants
 * resets the per-request fields to empty strings. buildSignParams calls initScreenMetrics first so
 * that PPI and PXRATIO are current when it reads them, and the private helpers for network type,
 * carrier, SIM state, MAC address and MD5 are shared by these builders.
 */
package com.bravonor.adsdk.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.service.PublicService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestHelper {

    /**
     * 获取当前网络类型
     */
    @SuppressLint("MissingPermission")
    private static int getNetworkType(Context activity) {
        // Maps the active connection to a numeric code: 100 for Wi-Fi, 101 for Ethernet, 1 to 5
        // for mobile by subtype generation, and 999 for any other connected type. A null context,
        // no active network or a network that is not connected all give 0.
        if (activity == null) {
            return 0;
        }
        int netType = 0;
        ConnectivityManager manager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = 100;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                netType = 101;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped into buckets. For example, EDGE or GPRS give 2, HSPA
                // gives 3, LTE and IWLAN both give 4, and NR gives 5.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:

                        netType = 1;
                        break;
                    /**
                     * 2G
                     */
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:

                        netType = 2;
                        break;
                    /**
                     * 3G
                     */
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:

                        netType = 3;
                        break;
                    /**
                     * 4G
                     */
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:

                        netType = 4;
                        break;
                    /**
                     * 5G
                     */
                    case TelephonyManager.NETWORK_TYPE_NR:

                        netType = 5;
                        break;
                    default:
                        // Subtypes not listed above fall back to the subtype name. The three names
                        // checked here count as 3, and any other unlisted subtype yields 101, the
                        // same code as Ethernet.
                        String subtypeName = networkInfo.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            netType = 3;
                        } else {
                            netType = 101;
                        }
                        break;
                }
            } else {

                netType = 999;
            }
        }
        return netType;
    }

    /**
     * Refreshes location, UUID, network type, carrier and both coordinate blobs in
     * GlobalConstants, then swaps each known placeholder in targetStr for the matching
     * GlobalConstants value. A null or empty template returns "" before any state is touched.
     */
    public static String replacePlaceholders(Context activity, String targetStr) {
        if (TextUtils.isEmpty(targetStr)) {
            return "";
        }
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        boolean coarsePermission = (pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                activity.getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean finePermission = (pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                activity.getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED);
        // Location is refreshed only when both coarse and fine permissions are granted and
        // GlobalConstants.isCanLocation is set. Otherwise, or when the network provider has no
        // last known fix, the previous latitude and longitude stay in place.
        if (coarsePermission && finePermission &&
                GlobalConstants.isCanLocation) {
            LocationManager locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                //获取经纬度
                GlobalConstants.JH_LATITUDE = location.getLatitude() + "";
                GlobalConstants.JH_LONGITUDE = location.getLongitude() + "";

            }
        }
        // Joins IMEI and OAID with a slash; for example, IMEI "abc" and OAID "xyz" give "abc/xyz".
        GlobalConstants.JH_UUID = DeviceUtils.getImei(activity.getApplicationContext()) + "/" + GlobalConstants.OAID;

        GlobalConstants.JH_NT = getNetworkType(activity.getApplicationContext()) + "";
        int carrierType = getCarrierType(activity.getApplicationContext());
        // Remaps the getCarrierType code for templates: 1 stays "1", 2 becomes "3", 3 becomes "2",
        // and 0 or 99 both become "0". buildSignParams sends the unmapped code instead.
        GlobalConstants.JH_CA = carrierType == 2 ? "3" : carrierType == 3 ? "2" : carrierType == 1 ? "1" : "0";

        // ABCOORD carries the raw touch coordinates as a URL-encoded JSON object keyed by the
        // placeholder names. A JSONException leaves the previous JH_ABCOORD value.
        JSONObject abCoord = new JSONObject();
        try {
            abCoord.put("__DX__", GlobalConstants.JH_DX);
            abCoord.put("__DY__", GlobalConstants.JH_DY);
            abCoord.put("__UX__", GlobalConstants.JH_UX);
            abCoord.put("__UY__", GlobalConstants.JH_UY);
            GlobalConstants.JH_ABCOORD = URLEncoder.encode(abCoord.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject reCoord = new JSONObject();
        // Empty fields parse as 0, so right after clearGlobalConstants every value here is 0. A
        // non-numeric value throws NumberFormatException out of this method.
        int dx = TextUtils.isEmpty(GlobalConstants.JH_DX) ? 0 : Integer.parseInt(GlobalConstants.JH_DX);
        int dy = TextUtils.isEmpty(GlobalConstants.JH_DY) ? 0 : Integer.parseInt(GlobalConstants.JH_DY);
        int ux = TextUtils.isEmpty(GlobalConstants.JH_UX) ? 0 : Integer.parseInt(GlobalConstants.JH_UX);
        int uy = TextUtils.isEmpty(GlobalConstants.JH_UY) ? 0 : Integer.parseInt(GlobalConstants.JH_UY);
        int sw = TextUtils.isEmpty(GlobalConstants.JH_SW) ? 0 : Integer.parseInt(GlobalConstants.JH_SW);
        int sh = TextUtils.isEmpty(GlobalConstants.JH_SH) ? 0 : Integer.parseInt(GlobalConstants.JH_SH);
        try {
            // Each coordinate becomes a per-mille share of the screen size, rounded half up to two
            // decimals before multiplying, so results move in steps of 10. For example, dx 333 on
            // sw 1080 is 0.3083, rounds to 0.31 and gives 310. A zero width or height writes zeros
            // instead, which avoids dividing by zero.
            if (sw != 0 && sh != 0) {
                reCoord.put("__DX__", new BigDecimal(dx).divide(new BigDecimal(sw), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(1000)));
                reCoord.put("__DY__", new BigDecimal(dy).divide(new BigDecimal(sh), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(1000)));
                reCoord.put("__UX__", new BigDecimal(ux).divide(new BigDecimal(sw), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(1000)));
                reCoord.put("__UY__", new BigDecimal(uy).divide(new BigDecimal(sh), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(1000)));
            } else {
                reCoord.put("__DX__", 0);
                reCoord.put("__DY__", 0);
                reCoord.put("__UX__", 0);
                reCoord.put("__UY__", 0);
            }


            GlobalConstants.JH_RECOORD = URLEncoder.encode(reCoord.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Each replace is literal and hits every occurrence. __ABCOORD__ and __RECOORD__ come
        // after __DX__ through __UY__ on purpose. URL encoding keeps underscores, so the inserted
        // JSON still holds keys like __DX__, and running those replacements afterwards would
        // overwrite the keys.
        targetStr = targetStr.replace("__TS__", GlobalConstants.JH_TS)
                .replace("__AUX__", GlobalConstants.JH_AUX)
                .replace("__AUY__", GlobalConstants.JH_AUY)
                .replace("__ADX__", GlobalConstants.JH_ADX)
                .replace("__ADY__", GlobalConstants.JH_ADY)
                .replace("__SDX__", GlobalConstants.JH_SDX)
                .replace("__SDY__", GlobalConstants.JH_SDY)
                .replace("__SUX__", GlobalConstants.JH_SUX)
                .replace("__SUY__", GlobalConstants.JH_SUY)
                .replace("__VD__", GlobalConstants.JH_VD)
                .replace("__UTS__", GlobalConstants.JH_UTS)
                .replace("__SW__", GlobalConstants.JH_SW)
                .replace("__SH__", GlobalConstants.JH_SH)
                .replace("__DTS__", GlobalConstants.JH_DTS)
                .replace("__STS__", GlobalConstants.JH_STS)
                .replace("__ETS__", GlobalConstants.JH_ETS)
                .replace("__BL__", GlobalConstants.JH_BL)
                .replace("__NT__", GlobalConstants.JH_NT)
                .replace("__CA__", GlobalConstants.JH_CA)
                .replace("__DX__", GlobalConstants.JH_DX)
                .replace("__DY__", GlobalConstants.JH_DY)
                .replace("__UX__", GlobalConstants.JH_UX)
                .replace("__UY__", GlobalConstants.JH_UY)
                .replace("__RW__", GlobalConstants.JH_RW)
                .replace("__RH__", GlobalConstants.JH_RH)
                .replace("__CID__", GlobalConstants.JH_CID)
                .replace("__ABCOORD__", GlobalConstants.JH_ABCOORD)
                .replace("__RECOORD__", GlobalConstants.JH_RECOORD)
                .replace("__UUID__", GlobalConstants.JH_UUID)
                .replace("__LONGITUDE__", GlobalConstants.JH_LONGITUDE)
                .replace("__LATITUDE__", GlobalConstants.JH_LATITUDE);
        return targetStr;
    }

    /**
     * 组装数据埋点 JSON 数据
     *
     * @return 埋点 JSON数据
     */
    public static String buildEventJson(Context activity, String action, String adZoneId, String appId,
                                        String unionCodeZoneId) {
        // Returns "" when no device JSON is built. If a JSONException occurs, the fields put so
        // far are kept and the event is still returned. time is epoch milliseconds.
        JSONObject devices = buildDeviceJson(activity.getApplicationContext());
        if (devices == null) return "";

        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("adZoneId", adZoneId);
            eventJson.put("appID", appId);
            eventJson.put("action", action);
            eventJson.put("time", System.currentTimeMillis());
            eventJson.put("sdkVersion", GlobalConstants.SDKVERSION);
            eventJson.put("packageName", activity.getApplicationInfo().packageName);
            eventJson.put("unionCodeZoneId", unionCodeZoneId);
            eventJson.put(ParamKeys.DEVICE_INFO, devices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventJson.toString();
    }

    /**
     * 组装入参 JSON 数据
     *
     * @return 入参 Json 数据
     */
    public static String buildRequestParams(Context activity, String action, String appId, String adZoneId,
                                            String r, String extend) {
        // Extends the mobile-info object from AdRequestBuilder with the request fields, or returns
        // "" if that object is null.
        JSONObject data = AdRequestBuilder.buildMobileInfo(activity.getApplicationContext());
        if (data == null) {
            return "";
        }

        try {
            JSONObject header = new JSONObject();
            header.put("User-Agent", AndroidUtil.getUserAgent(activity.getApplicationContext()));
            header.put("appid", appId);
            header.put("version", GlobalConstants.APIVERSION);


            data.put("action", action);
            data.put("adZoneId", adZoneId);
            // The header is stored as a JSON string, not a nested object, so it appears escaped
            // inside data.
            data.put(ParamKeys.HEADER, header.toString());
            data.put(ParamKeys.PARAM_R, r);
            data.put(ParamKeys.EXTEND, extend);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * MD5 加密
     */
    private static String md5(String str) {
        // Hex-encodes each digest byte as two lowercase characters, giving 32 in all. For example,
        // byte -1 becomes 255, "ff", and byte 10 becomes "0a" thanks to the zero pad. Returns ""
        // if MD5 is unavailable. getBytes uses the platform default charset.
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //计算md5函数
            md.update(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            byte[] digest = md.digest();//结果是128 位长度，用 16 进制表示的话，就是 32 个字符
            for (int i = 0; i < digest.length; i++) {
                int result = digest[i];
                // Java bytes are signed, so negative values are shifted into 0..255 before hex
                // conversion.
                if (result < 0) result += 256;
                if (result < 16) { //如果是一位的话，补0
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(result));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * 启动服务并清空缓存的数据
     */

    public static void clearGlobalConstants(Context activity) {

        // Starts PublicService with the battery-changed action, then empties the per-request
        // fields. All placeholder values used by replacePlaceholders are reset except JH_BL, which
        // carries over. Empty coordinates and sizes later parse as 0.
        Intent intent = new Intent(activity.getApplicationContext(), PublicService.class);
        intent.setAction(Intent.ACTION_BATTERY_CHANGED);//电池电量变化
        activity.getApplicationContext().startService(intent);

        GlobalConstants.JH_TS = "";
        GlobalConstants.JH_AUX = "";
        GlobalConstants.JH_AUY = "";
        GlobalConstants.JH_ADX = "";
        GlobalConstants.JH_ADY = "";
        GlobalConstants.JH_SDX = "";
        GlobalConstants.JH_SDY = "";
        GlobalConstants.JH_SUX = "";
        GlobalConstants.JH_SUY = "";
        GlobalConstants.JH_VD = "";
        GlobalConstants.JH_UTS = "";
        GlobalConstants.JH_SW = "";
        GlobalConstants.JH_SH = "";
        GlobalConstants.JH_DTS = "";
        GlobalConstants.JH_STS = "";
        GlobalConstants.JH_ETS = "";
        GlobalConstants.JH_NT = "";
        GlobalConstants.JH_CA = "";
        GlobalConstants.JH_DX = "";
        GlobalConstants.JH_DY = "";
        GlobalConstants.JH_UX = "";
        GlobalConstants.JH_UY = "";
        GlobalConstants.JH_RW = "";
        GlobalConstants.JH_RH = "";
        GlobalConstants.JH_CID = "";
        GlobalConstants.JH_ABCOORD = "";
        GlobalConstants.JH_RECOORD = "";
        GlobalConstants.JH_UUID = "";
        GlobalConstants.JH_LONGITUDE = "";
        GlobalConstants.JH_LATITUDE = "";

    }

    /**
     * 生成请求参数
     */
    public static SortedMap buildSignParams(Context activity) {

        // Returns null for a null context. The TreeMap orders keys by natural String order, so
        // callers iterating it get ascending keys whatever the insertion order.
        if (activity == null) return null;
        Context ctx = activity.getApplicationContext();

        // Must run before PPI and PXRATIO are read below.
        initScreenMetrics(ctx);

        SortedMap<String, String> requestParams = new TreeMap<>();
        try {
            requestParams.put(ParamKeys.OS, "android" + DeviceUtils.getOsVersion());
            requestParams.put(ParamKeys.PACKAGE_NAME, ctx.getApplicationInfo().packageName);
            requestParams.put(ParamKeys.APP_VERSION, AndroidUtil.getVersionName(ctx));
            requestParams.put(ParamKeys.DEVICE_TYPE, "1");
            requestParams.put(ParamKeys.OS_TYPE, "1");
            // Brand and model are URL-encoded as UTF-8, a charset every Java platform must
            // support, so the catch below does not fire in practice. If it did, the map would come
            // back only partly filled.
            requestParams.put(ParamKeys.BRAND, URLEncoder.encode(Build.BRAND, "utf-8"));
            requestParams.put(ParamKeys.MODEL, URLEncoder.encode(DeviceUtils.getModel(), "utf-8"));
            requestParams.put(ParamKeys.PPI, GlobalConstants.PPI + "");
            requestParams.put(ParamKeys.PXRATIO, GlobalConstants.PXRATIO + "");

            String imei = DeviceUtils.getImei(ctx);
            requestParams.put(ParamKeys.IMEI, imei);
            // Each identifier is sent raw and as three MD5 digests: of the value as is, uppercased
            // and lowercased.
            requestParams.put(ParamKeys.IMEI_MD5, md5(imei));
            requestParams.put(ParamKeys.IMEI_MD5_UPPER, md5(imei.toUpperCase()));
            requestParams.put(ParamKeys.IMEI_MD5_LOWER, md5(imei.toLowerCase()));
            requestParams.put(ParamKeys.OAID, GlobalConstants.OAID);
            requestParams.put(ParamKeys.OAID_MD5, md5(GlobalConstants.OAID));
            requestParams.put(ParamKeys.OAID_MD5_UPPER, md5(GlobalConstants.OAID.toUpperCase()));
            requestParams.put(ParamKeys.OAID_MD5_LOWER, md5(GlobalConstants.OAID.toLowerCase()));
            requestParams.put(ParamKeys.MAC, getMacAddress(ctx));
            requestParams.put(ParamKeys.ANDROID_ID, DeviceUtils.getAndroidId(ctx));

            requestParams.put(ParamKeys.SCREEN_WIDTH, GlobalConstants.Width + "");
            requestParams.put(ParamKeys.SCREEN_HEIGHT, GlobalConstants.Height + "");
            requestParams.put(ParamKeys.IP, AdRequestBuilder.getIpv4Address());

            // Carrier goes out as the raw getCarrierType code (0, 1, 2, 3 or 99), unlike the
            // remapped JH_CA.
            requestParams.put(ParamKeys.CARRIER, getCarrierType(ctx) + "");
            requestParams.put(ParamKeys.NETWORK_TYPE, getNetworkType(ctx) + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return requestParams;
    }

    /**
     * Falls back to JH_MAC_DEFAULT when there is no Wi-Fi service or no connection info.
     */
    private static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getMacAddress() : GlobalConstants.JH_MAC_DEFAULT;
    }


    /**
     * 获取运营商类型
     *
     * @return 运营商代码
     */
    private static int getCarrierType(Context activity) {

        // Returns 0 for a null context or a SIM that is not ready. The listed operator codes
        // return 1, 2 or 3 by group, and any other code returns 99, including an empty operator
        // string.
        if (activity == null) return 0;
        Context ctx = activity.getApplicationContext();

        if (!isSimReady(ctx)) {
            return 0;
        }
        TelephonyManager manager = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iNumeric = manager.getNetworkOperator();
        if ("46000".equals(iNumeric) || "46002".equals(iNumeric) || "46004".equals(iNumeric) || "46007".equals(iNumeric)) {
            return 1; //中国移动
        } else if ("46003".equals(iNumeric) || "46005".equals(iNumeric) || "46011".equals(iNumeric)) {
            return 2;//中国电信
        } else if ("46001".equals(iNumeric) || "46006".equals(iNumeric) || "46009".equals(iNumeric)) {
            return 3; //中国联通
        } else {
            return 99;
        }
    }

    /**
     * 组装设备 JSON 数据
     *
     * @return 设备信息json
     */
    private static JSONObject buildDeviceJson(Context contextRef) {

        // Nests data → DEVICE → device fields, with PHONE_INFO as a further object inside. Only a
        // null context yields null; a JSONException still returns the partly filled data.
        if (contextRef == null) return null;
        Context ctx = contextRef.getApplicationContext();
        // Runs before PT_MNC and PT_MCC are read below.
        DeviceUtils.setOperatorCodes(ctx);

        JSONObject data = new JSONObject();
        JSONObject result = new JSONObject();
        JSONObject phoneInfoJson = new JSONObject();

        try {

            phoneInfoJson.put(ParamKeys.COUNTRY_CODE, "CHC");
            phoneInfoJson.put(ParamKeys.MNC, GlobalConstants.PT_MNC);
            phoneInfoJson.put(ParamKeys.MCC, GlobalConstants.PT_MCC);
            phoneInfoJson.put(ParamKeys.PHONE_IMEI, DeviceUtils.getImei(ctx));
            phoneInfoJson.put(ParamKeys.PHONE_OAID, GlobalConstants.OAID);
            phoneInfoJson.put(ParamKeys.PHONE_ANDROID_ID, DeviceUtils.getAndroidId(ctx));
            phoneInfoJson.put(ParamKeys.PHONE_BRAND, DeviceUtils.getBrand());
            phoneInfoJson.put(ParamKeys.SDK_VERSION, "" + DeviceUtils.getSdkVersion());
            phoneInfoJson.put(ParamKeys.SYSTEM_INFO, SystemInfo.getInfo());


            result.put(ParamKeys.IPV4, AdRequestBuilder.getIpv4Address());
            result.put(ParamKeys.IPV6, AdRequestBuilder.getIpv6Address());
            result.put(ParamKeys.OS_NAME, "Android");
            result.put(ParamKeys.OS_VERSION, DeviceUtils.getOsVersion());
            result.put(ParamKeys.RESERVED, "");
            result.put(ParamKeys.USER_AGENT, AndroidUtil.getUserAgent(ctx));
            result.put(ParamKeys.PHONE_INFO, phoneInfoJson);
            result.put(ParamKeys.OS_CODE, 4);
            result.put(ParamKeys.DEVICE_BRAND, DeviceUtils.getBrand());
            result.put(ParamKeys.DEVICE_MODEL, DeviceUtils.getModel());
            result.put(ParamKeys.CONNECTION_TYPE, DeviceUtils.getNetworkType(ctx.getApplicationContext()));

            data.put(ParamKeys.DEVICE, result);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    private static boolean isSimReady(Context activity) {
        TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // 获取 sim 卡的状态
        int simState = manager.getSimState();
        // Only SIM_STATE_READY counts; absent, locked or unknown states all return false.
        if (simState == TelephonyManager.SIM_STATE_READY) { // sim 卡状态是否准备好
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化屏幕参数（像素密度，像素密度比例）
     */
    private static void initScreenMetrics(Context contextRef) {

        WindowManager wm = (WindowManager) contextRef.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        int sdkInt = Build.VERSION.SDK_INT;
        Display display = wm.getDefaultDisplay();
        // API 17 and up reads the real metrics of the whole display, while older versions use
        // getMetrics. Only densityDpi and density are kept, for example 480 and 3.0.
        if (sdkInt >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }

        GlobalConstants.PPI = metrics.densityDpi;
        GlobalConstants.PXRATIO = metrics.density;
    }
}
