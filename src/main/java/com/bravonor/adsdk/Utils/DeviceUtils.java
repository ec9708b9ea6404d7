/*
 * Gathers device, network and screen attributes as static getters, most of them cached after the
 * first read. Some cache in this class's private static fields and others in ParamKeys or
 * GlobalConstants fields that other code shares. getImei picks its source from the
 * READ_PHONE_STATE grant, GlobalConstants.isCanReadPhone and the API level. That source is either
 * a TelephonyManager device id, getImeiMap on API 21–22, or the getDeviceId2 fingerprint built
 * from Build field lengths, getAndroidId and the serial. ParamKeys.canReadDeviceId gates every
 * getDeviceId call, and the device-id paths set it to false, so later calls can only serve cached
 * values.
 */
package com.bravonor.adsdk.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bravonor.adsdk.global.GlobalConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {
    /**
     * Lazily filled caches: an empty string, or 0 for sdkVersion, means "not read yet", so an
     * empty Build value is read again on every call.
     */
    private static String model = "";
    private static String cpuAbi = "";
    private static String osVersion = "";
    private static int sdkVersion;
    private static String serial = "";

    /**
     * Caches Build.VERSION.RELEASE on the first call; if an exception occurs, the cached value
     * (empty at first) is returned.
     */
    public static String getOsVersion() {
        try {
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = Build.VERSION.RELEASE;
            }
        } catch (Exception e) {

        }
        return osVersion;
    }

    /**
     * Caches the result in ParamKeys.cachedAndroidId, which the rest of the SDK shares. A null or
     * empty result fails the isEmpty check, so the next call reads it again. On an exception
     * nothing is cached and "" is returned.
     */
    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(ParamKeys.cachedAndroidId)) {
            return ParamKeys.cachedAndroidId;
        }
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Stored before it is known to be non-empty; the isEmpty check above treats null and
            // "" alike as uncached.
            ParamKeys.cachedAndroidId = androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * Build.VERSION.SDK_INT is never 0 on a device, so 0 safely marks the unread state.
     */
    public static int getSdkVersion() {
        try {
            if (sdkVersion == 0) {
                sdkVersion = Build.VERSION.SDK_INT;
            }
        } catch (Exception e) {

        }
        return sdkVersion;
    }

    /**
     * Example: on API 26 with the permission granted, the first call reads slot 0 into
     * ParamKeys.cachedImei1 and then clears canReadDeviceId. Later calls return the cached value,
     * or the getDeviceId2 fingerprint if that read came back empty.
     */
    public static String getImei(Context mcontext) {
        if (mcontext == null) {
            return "";
        }
        String imei1 = "";
        Context context = mcontext.getApplicationContext();
        // Either a missing grant or the SDK-wide isCanReadPhone switch sends the call to the
        // fingerprint, without touching canReadDeviceId.
        if (PackageManager.PERMISSION_GRANTED != context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) || !GlobalConstants.isCanReadPhone) {
            //没有权限
            imei1 = getDeviceId2(context);
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                // Returns before the flag reset at the end, so on API 29+ canReadDeviceId is left
                // as it was.
                return getDeviceId2(context);
            } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
                if (TextUtils.isEmpty(ParamKeys.cachedImei1)) {
                    // The TelephonyManager read happens at most while the cache is empty and the
                    // flag is still set. After the reset below, an empty cache falls through to
                    // the fingerprint.
                    if (ParamKeys.canReadDeviceId) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // The slot-indexed getDeviceId(int) exists publicly from API 23, which is
                        // why only this branch uses it.
                        ParamKeys.cachedImei1 = tm.getDeviceId(0);
                    }
                }
                if (!TextUtils.isEmpty(ParamKeys.cachedImei1)) {
                    imei1 = ParamKeys.cachedImei1;
                } else {
                    imei1 = getDeviceId2(context);
                }
            } else if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                // API 21 and 22 take the value from getImeiMap and return early, with the
                // fingerprint when it has no "imei1".
                Map imeiMap = getImeiMap(context);
                imei1 = imeiMap != null && !imeiMap.isEmpty() ? (String) imeiMap.get("imei1") : "";
                return !TextUtils.isEmpty(imei1) ? imei1 : getDeviceId2(context);
            } else {
                if (TextUtils.isEmpty(ParamKeys.cachedImei1)) {
                    if (ParamKeys.canReadDeviceId) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Below API 21 only the slotless getDeviceId() is used.
                        ParamKeys.cachedImei1 = tm.getDeviceId();
                    }
                }
                if (!TextUtils.isEmpty(ParamKeys.cachedImei1)) {
                    imei1 = ParamKeys.cachedImei1;
                } else {
                    imei1 = getDeviceId2(context);
                }
            }
            // Reached on the API 23–28 and pre-21 paths; further calls cannot query
            // TelephonyManager again.
            ParamKeys.canReadDeviceId = false;
        }
        return imei1;
    }

    /**
     * Only a non-empty brand is cached; an empty one is returned but read again next time.
     */
    public static String getBrand() {
        if (!TextUtils.isEmpty(ParamKeys.cachedBrand)) {
            return ParamKeys.cachedBrand;
        }
        try {
            String ret = Build.BRAND;
            if (!TextUtils.isEmpty(ret)) {
                ParamKeys.cachedBrand = ret;
            }
            return ret;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads IMEI/MEID through the hidden android.os.SystemProperties.get(key, default) by
     * reflection. The four reflection exceptions are caught, and so is the missing slot-indexed
     * getDeviceId (public only from API 23). When either fails, the map may be empty or partly
     * filled.
     */
    public static Map getImeiMap(Context context) {
        Map imeis = new HashMap();
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // The property may hold several IMEIs separated by commas. Example: "A,B" gives imei1
            // "A" and imei2 "B", while "A" alone gives imei1 "A" and imei2 from slot 1.
            String gsm = (String) (get.invoke(null, "ril.gsm.imei", ""));
            String cdma = (String) (get.invoke(null, "ril.cdma.meid", ""));
            // "meid" is always put once reflection succeeds, possibly as an empty string.
            imeis.put("meid", cdma);
            if (!TextUtils.isEmpty(gsm)) {
                String[] imeiArray = gsm.split(",");
                // String.split drops trailing empty strings, so a property of only commas such as
                // "," yields a zero-length array and reaches the else branch.
                if (imeiArray != null && imeiArray.length > 0) {
                    imeis.put("imei1", imeiArray[0]);
                    if (imeiArray.length > 1) {
                        imeis.put("imei2", imeiArray[1]);
                    } else {
                        if (TextUtils.isEmpty(ParamKeys.cachedImei2)) {
                            if (ParamKeys.canReadDeviceId) {
                                ParamKeys.cachedImei2 = telephonyManager.getDeviceId(1);
                            }
                        }
                        // The flag is cleared here because the return below skips the reset near
                        // the end.
                        ParamKeys.canReadDeviceId = false;
                        imeis.put("imei2", ParamKeys.cachedImei2);
                    }
                    return imeis;
                } else {
                    if (TextUtils.isEmpty(ParamKeys.cachedImei1)) {
                        if (ParamKeys.canReadDeviceId) {
                            ParamKeys.cachedImei1 = telephonyManager.getDeviceId(0);
                        }
                    }
                    imeis.put("imei1", ParamKeys.cachedImei1);
                    if (TextUtils.isEmpty(ParamKeys.cachedImei2)) {
                        if (ParamKeys.canReadDeviceId) {
                            ParamKeys.cachedImei2 = telephonyManager.getDeviceId(1);
                        }
                    }
                    imeis.put("imei2", ParamKeys.cachedImei2);
                }
            } else {
                if (TextUtils.isEmpty(ParamKeys.cachedImei1)) {
                    if (ParamKeys.canReadDeviceId) {
                        ParamKeys.cachedImei1 = telephonyManager.getDeviceId(0);
                    }
                }
                imeis.put("imei1", ParamKeys.cachedImei1);
                if (TextUtils.isEmpty(ParamKeys.cachedImei2)) {
                    if (ParamKeys.canReadDeviceId) {
                        ParamKeys.cachedImei2 = telephonyManager.getDeviceId(1);
                    }
                }
                imeis.put("imei2", ParamKeys.cachedImei2);
            }
            // Not reached when a reflection exception is thrown, so canReadDeviceId stays set on
            // those failures.
            ParamKeys.canReadDeviceId = false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return imeis;
    }

    /**
     * Build.CPU_ABI holds the primary ABI only; cached like the other Build values.
     */
    public static String getCpuAbi() {
        try {
            if (TextUtils.isEmpty(cpuAbi)) {
                cpuAbi = Build.CPU_ABI;
            }
            return cpuAbi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getNetworkOperator returns MCC followed by MNC. Example: "46001" gives PT_MCC "460" and
     * PT_MNC "01", and "3101" gives MNC "1", padded to "01".
     */
    public static void setOperatorCodes(Context activityContext) {
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) activityContext.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        // Double negation: returns early, leaving the globals unchanged, when the operator string
        // is empty.
        if (!StringUtils.isNotEmpty(networkOperator)) {
            return;
        }
        GlobalConstants.PT_MCC = networkOperator.substring(0, 3);
        GlobalConstants.PT_MNC = networkOperator.substring(3).length() == 1 ? "0" + networkOperator.substring(3)
                : networkOperator.substring(3);
    }

    /**
     * Result codes: 2 Wi-Fi, 7 NR, 6 LTE or IWLAN, 5 HSPA/3G family, 4 2G family, and 3 for
     * unknown. 3 also covers a null context, no connected network, or any other connected type
     * such as Ethernet.
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context activityContext) {
        int netWorkType = 3;
        if (activityContext == null) {
            return netWorkType;
        }
        ConnectivityManager connMgr = (ConnectivityManager) activityContext.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        NetworkInfo ethernetIntf = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (null != networkInfo && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = 2;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int mobileNetWorkType = networkInfo.getSubtype();

                // The two groups that both yield 5 are equivalent; HSPA+ and HSDPA are grouped
                // apart but mapped to the same class.
                switch (mobileNetWorkType) {
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netWorkType = 7;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        netWorkType = 6;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netWorkType = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netWorkType = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netWorkType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        netWorkType = 3;
                        break;
                    default:
                        // Subtypes missing from the switch fall back to the subtype name; the
                        // three listed 3G standard names count as 5.
                        String subtypeName = networkInfo.getSubtypeName();
                        //中国移动 联通 电信 三种3G制式
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            netWorkType = 5;
                        } else {
                            netWorkType = 3;
                        }
                        break;
                }
            }
        }

        return netWorkType;
    }


    public static String getModel() {
        try {
            if (TextUtils.isEmpty(model)) {
                model = Build.MODEL;
            }
            return model;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Caches densityDpi in GlobalConstants.PPI, where 0 means unread. getRealMetrics, available
     * from API 17, measures the full display including system decorations, which getMetrics may
     * exclude.
     */
    public static int getPpi(Context context) {
        if (GlobalConstants.PPI == 0) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            int sdkInt = Build.VERSION.SDK_INT;
            Display display = windowManager.getDefaultDisplay();
            if (sdkInt >= 17) {
                display.getRealMetrics(localDisplayMetrics);
            } else {
                display.getMetrics(localDisplayMetrics);
            }
            GlobalConstants.PPI = localDisplayMetrics.densityDpi;
        }
        return GlobalConstants.PPI;
    }

    /**
     * Build.SERIAL is cached like the other Build fields.
     */
    public static String getSerial() {
        try {
            if (TextUtils.isEmpty(serial)) {
                serial = Build.SERIAL;
            }
            return serial;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Cached for the process in ParamKeys.cachedDeviceId, so the Build reads and Settings query
     * run once per non-empty result.
     */
    public static String getDeviceId2(Context context) {
        if (!TextUtils.isEmpty(ParamKeys.cachedDeviceId)) {
            return ParamKeys.cachedDeviceId;
        }

        StringBuilder sb = new StringBuilder();

        // The leading "" makes each + a string concatenation, so the four last digits are joined
        // rather than summed. Example: lengths 12, 7, 5 and 14 give "2754".
        String lengthDigits = "" + Build.BOARD.length() % 10
                + Build.MODEL.length() % 10
                + Build.DEVICE.length() % 10
                + Build.PRODUCT.length() % 10;

        // Calls getAndroidId, which may itself return a cached value or "".
        String androidId = getAndroidId(context);

        // If the reflective read of Build.SERIAL fails, the literal "serial" stays as the last
        // part of the fingerprint.
        String id = "serial";
        try {
            id = Build.class.getField(
                    "SERIAL").get(null).toString();
        } catch (Exception e1) {

        }
        // Result layout is the four length digits, then the Android ID, then the serial, with no
        // separators.
        sb.append(lengthDigits);
        sb.append(androidId);
        sb.append(id);
        ParamKeys.cachedDeviceId = sb.toString();
        return sb.toString();
    }
}
