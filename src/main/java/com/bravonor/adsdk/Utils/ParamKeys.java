/*
 * Holds JSON key names as shared constants, grouped by the comments above them, plus static fields
 * that keep device ids for the life of the process. buildMobileInfo uses the os, os version,
 * brand, model, imei, oaid, android id, screen size, ppi, network type, ip, user agent, package,
 * app version and SDK version keys.
 */
package com.bravonor.adsdk.Utils;

/**
 * JSON keys of the request bodies, plus the device ids DeviceUtils caches for the process.
 */
public class ParamKeys {

    public static final String DEVICE_INFO = "deviceInfo";
    public static final String DEVICE = "device";
    public static final String HEADER = "header";
    public static final String PARAM_R = "r";
    public static final String EXTEND = "extend";

    // 签名参数
    public static final String OS = "os";
    /**
     * Several keys in the two groups share a string, e.g. IMEI and PHONE_IMEI are both "imei"; in
     * one JSONObject they name one field, and the later put wins.
     */
    public static final String PACKAGE_NAME = "packageName";
    public static final String APP_VERSION = "appVersion";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String OS_TYPE = "osType";
    public static final String BRAND = "brand";
    public static final String MODEL = "model";
    public static final String PPI = "ppi";
    public static final String PXRATIO = "pxratio";
    public static final String IMEI = "imei";
    public static final String IMEI_MD5 = "imeiMd5";
    public static final String IMEI_MD5_UPPER = "imeiUpperMd5";
    public static final String IMEI_MD5_LOWER = "imeiLowerMd5";
    public static final String OAID = "oaid";
    public static final String OAID_MD5 = "oaidMd5";
    public static final String OAID_MD5_UPPER = "oaidUpperMd5";
    public static final String OAID_MD5_LOWER = "oaidLowerMd5";
    public static final String MAC = "mac";
    public static final String ANDROID_ID = "androidId";
    public static final String SCREEN_WIDTH = "screenWidth";
    public static final String SCREEN_HEIGHT = "screenHeight";
    public static final String IP = "ip";
    public static final String CARRIER = "carrier";
    public static final String NETWORK_TYPE = "networkType";

    // 设备信息
    public static final String COUNTRY_CODE = "countryCode";
    public static final String MNC = "mnc";
    public static final String MCC = "mcc";
    public static final String PHONE_IMEI = "imei";
    public static final String PHONE_OAID = "oaid";
    public static final String PHONE_ANDROID_ID = "androidId";
    public static final String PHONE_BRAND = "brand";
    /**
     * buildMobileInfo sends GlobalConstants.SDKVERSION under this key.
     */
    public static final String SDK_VERSION = "sdkVersion";
    public static final String SYSTEM_INFO = "systemInfo";
    public static final String IPV4 = "ipv4";
    public static final String IPV6 = "ipv6";
    public static final String OS_NAME = "osName";
    /**
     * Listed under 设备信息, yet buildMobileInfo sends it with DeviceUtils.getOsVersion() in every
     * request body.
     */
    public static final String OS_VERSION = "osVersion";
    public static final String RESERVED = "reserved";
    public static final String USER_AGENT = "userAgent";
    public static final String PHONE_INFO = "phoneInfo";
    public static final String OS_CODE = "osCode";
    /**
     * Same string as BRAND and PHONE_BRAND, just as DEVICE_MODEL matches MODEL.
     */
    public static final String DEVICE_BRAND = "brand";
    public static final String DEVICE_MODEL = "model";
    public static final String CONNECTION_TYPE = "connectionType";

    // DeviceUtils 的缓存
    public static String cachedAndroidId;
    /**
     * These are static and mutable, so every caller in the process shares the values, and each is
     * null until assigned.
     */
    public static String cachedBrand;
    public static String cachedDeviceId;
    public static String cachedImei1;
    public static String cachedImei2;
    // Cleared after the first telephony read, so the device id is asked for at most once.
    public static boolean canReadDeviceId = true;
}
