/*
 * Checks that the request helper fills tracking-URL macros from device state and the global click
 * coordinates, derives the relative-coordinate JSON, and builds the signed and plain request
 * parameter sets. setUp seeds GlobalConstants with a fixed OAID, fixed click points and a 1080 by
 * 1920 screen before each test. Several tests read globals that the helper writes back, such as
 * JH_RECOORD and Width, so within a test the helper call must come before those reads. Robolectric
 * shadows supply the network, SIM and SDK level that each test needs.
 */
package com.bravonor.adsdk.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bravonor.adsdk.global.GlobalConstants;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.SortedMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdRequestHelperTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // These statics are shared by the whole SDK and keep their values between tests, so every
        // test starts from this known set: a touch-down at (333, 960), a touch-up at (540, 0) and
        // a 1080 by 1920 screen, all held as strings.
        GlobalConstants.OAID = "OaId-7";
        GlobalConstants.JH_DX = "333";
        GlobalConstants.JH_DY = "960";
        GlobalConstants.JH_UX = "540";
        GlobalConstants.JH_UY = "0";
        GlobalConstants.JH_SW = "1080";
        GlobalConstants.JH_SH = "1920";
    }

    @Test
    public void replacePlaceholders_fillsMacrosFromDeviceState() throws Exception {
        // The expected nt=100 and ca=3 below rest on this connected WiFi network and on a ready
        // SIM with operator 46003; without them the macros would come from Robolectric's default
        // device.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setNetworkOperator("46003");

        String url = AdRequestHelper.replacePlaceholders(ctx,
                "https://t.example/c?nt=__NT__&ca=__CA__&dx=__DX__&sw=__SW__&u=__UUID__&re=__RECOORD__");

        // __UUID__ becomes the IMEI and the OAID joined by a slash, and __RECOORD__ becomes the
        // same URL-encoded JSON that the helper stores in JH_RECOORD, which is why that global is
        // read back after the call.
        assertEquals("https://t.example/c?nt=100&ca=3&dx=333&sw=1080&u=" + DeviceUtils.getImei(ctx) + "/OaId-7&re="
                + GlobalConstants.JH_RECOORD, url);
        // per mille of the screen, in steps of 10: 333/1080 -> 0.31 -> 310
        JSONObject re = new JSONObject(URLDecoder.decode(GlobalConstants.JH_RECOORD, "UTF-8"));
        assertEquals(310, re.getInt("__DX__"));
        // 960/1920 is 0.5, so DY is 500; UX is 540/1080, also 500; UY stays 0.
        assertEquals(500, re.getInt("__DY__"));
        assertEquals(500, re.getInt("__UX__"));
        assertEquals(0, re.getInt("__UY__"));
    }

    @Test
    public void replacePlaceholders_zeroScreenSizeSendsZeroRelativeCoordinates() throws Exception {
        // An empty width makes the screen size count as zero, and the relative values must then
        // come out as 0.
        GlobalConstants.JH_SW = "";

        // A null template gives an empty string, not null.
        assertEquals("", AdRequestHelper.replacePlaceholders(ctx, null));
        // The returned URL is ignored; the call is made only for the JH_RECOORD it writes.
        AdRequestHelper.replacePlaceholders(ctx, "https://t.example/c?re=__RECOORD__");

        JSONObject re = new JSONObject(URLDecoder.decode(GlobalConstants.JH_RECOORD, "UTF-8"));
        assertEquals(0, re.getInt("__DX__"));
        assertEquals(0, re.getInt("__UY__"));
    }

    @Test
    public void buildSignParams_carriesDeviceKeysAndMd5Forms() {
        SortedMap<?, ?> params = AdRequestHelper.buildSignParams(ctx);

        String imei = DeviceUtils.getImei(ctx);
        assertEquals(imei, params.get(ParamKeys.IMEI));
        // Each hashed field is the lowercase, zero-padded hex MD5 of its source, and the OAID is
        // hashed three ways: as set, upper-cased and lower-cased (OaId-7, OAID-7, oaid-7).
        assertEquals(md5(imei), params.get(ParamKeys.IMEI_MD5));
        assertEquals(md5("OaId-7"), params.get(ParamKeys.OAID_MD5));
        assertEquals(md5("OAID-7"), params.get(ParamKeys.OAID_MD5_UPPER));
        assertEquals(md5("oaid-7"), params.get(ParamKeys.OAID_MD5_LOWER));
        assertEquals(ctx.getPackageName(), params.get(ParamKeys.PACKAGE_NAME));
        // PPI is the display density in dpi, sent as a string.
        assertEquals(ctx.getResources().getDisplayMetrics().densityDpi + "", params.get(ParamKeys.PPI));
        // These values depend on the emulated device, so only their presence is checked.
        for (String key : new String[]{ParamKeys.OS, ParamKeys.BRAND, ParamKeys.MODEL, ParamKeys.ANDROID_ID,
                ParamKeys.MAC, ParamKeys.IP, ParamKeys.CARRIER, ParamKeys.NETWORK_TYPE, ParamKeys.SCREEN_WIDTH}) {
            assertTrue(key, params.containsKey(key));
        }
    }

    @Test
    public void getImei_onApi22WithoutAnImeiGivesTheFingerprint() {
        // Cleared so that getImei computes the value again under the forced SDK level, instead of
        // returning one cached by an earlier test.
        ParamKeys.cachedImei1 = null;
        int sdk = Build.VERSION.SDK_INT;
        // At API 22, with no IMEI available, getImei must fall back to the device fingerprint from
        // getDeviceId2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            assertEquals(DeviceUtils.getDeviceId2(ctx), DeviceUtils.getImei(ctx));
        } finally {
            // Restored in finally because SDK_INT is a static field, and every later test would
            // otherwise see 22.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void buildRequestParams_addsActionZoneHeaderToDeviceFields() throws Exception {
        // The arguments are the action, the app id, the ad zone, the PARAM_R value and the EXTEND
        // token; the result is a JSON string.
        JSONObject body = new JSONObject(AdRequestHelper.buildRequestParams(ctx, "apiData", "app1", "zone1", "7", "tok"));

        assertEquals("apiData", body.getString("action"));
        assertEquals("zone1", body.getString("adZoneId"));
        assertEquals("7", body.getString(ParamKeys.PARAM_R));
        assertEquals("tok", body.getString(ParamKeys.EXTEND));
        // The header is nested as a JSON string inside the body, so it is parsed a second time.
        JSONObject header = new JSONObject(body.getString(ParamKeys.HEADER));
        assertEquals("app1", header.getString("appid"));
        assertEquals("5.3", header.getString("version"));
        assertEquals("OaId-7", body.getString(ParamKeys.OAID));
        // the device fields publish the screen size that the layouts read
        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        // Building the body also writes the screen width into GlobalConstants.Width as a side
        // effect.
        assertEquals(width, GlobalConstants.Width);
        assertEquals(width, body.getInt(ParamKeys.SCREEN_WIDTH));
    }

    /**
     * Reference MD5: BigInteger with sign 1 keeps the digest non-negative, and %032x pads leading
     * zeros, so a digest that starts with 0x0f still gives 32 characters.
     */
    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every JVM, so reaching this line means the environment
            // is broken.
            throw new AssertionError(e);
        }
    }
}
