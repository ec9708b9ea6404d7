package com.bravonor.adsdk.BDAd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Interface.RewardStateListener;
import com.bravonor.adsdk.Interface.RewardVideoADListener;
import com.bravonor.adsdk.global.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Baidu wrappers through the Baidu stand-in: load, show, click and the failure paths.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdsTest {
    private static final String NO_FILL = "no fill: empty ad place id";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object[]> lastArgs = new HashMap<>();

    // records every call as name[args], objects other than plain values by their class name
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            List<String> shown = new ArrayList<>();
            for (Object a : args == null ? new Object[0] : args) {
                boolean plain = a == null || a instanceof String || a instanceof Number || a instanceof Boolean;
                shown.add(plain ? String.valueOf(a) : a.getClass().getSimpleName());
            }
            calls.add(m.getName() + shown);
            lastArgs.put(m.getName(), args);
            return null;
        }));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> takeCalls() {
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }

    private static void tapLatestDialog() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
    }

    @Test
    public void bannerLoadsShowsWhenAttachedAndReportsClicks() {
        new BdBannerAd(activity, "z1", "app", "", recorder(BannerAdListener.class), recorder(AdStateListener.class), 3);
        activity.setContentView((View) lastArgs.get("AdView")[0]);
        idle();
        assertEquals(Arrays.asList("AdView[AdView]", "onAdReady[]", "onAdShow[]", "show[bd, z1, banner, 0]"), takeCalls());

        ((View) lastArgs.get("AdView")[0]).performClick();
        assertEquals(Arrays.asList("onAdClick[]", "click[bd, z1, banner, 0]"), takeCalls());
    }

    @Test
    public void bannerWithEmptyZoneFailsToTheAppOnlyWithoutSpareType() {
        new BdBannerAd(activity, "", "app", "", recorder(BannerAdListener.class), recorder(AdStateListener.class), 3);
        new BdBannerAd(activity, "", "app", "kj", recorder(BannerAdListener.class), recorder(AdStateListener.class), 4);
        idle();
        assertEquals(Arrays.asList("AdView[AdView]", "AdView[AdView]",
                "onFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , , 3]",
                "error[bd, " + NO_FILL + ", kj, , , 4]"), takeCalls());
    }

    @Test
    public void rewardVideoLoadsCachesShowsAndRewards() {
        BdRewardVideo video = new BdRewardVideo(activity, recorder(RewardVideoADListener.class), "app", "z2", "",
                recorder(RewardStateListener.class), 1);
        idle();
        assertEquals(Arrays.asList("videoLoadSuccess[]", "readyShow[true, RewardVideoAd, bd]", "videoCached[]"), takeCalls());

        video.showRewardVideo();
        tapLatestDialog();
        idle();
        assertEquals(Arrays.asList("videoADShow[]", "show[bd, z2, rewardVideo, 0]", "videoADClick[]",
                "click[bd, z2, rewardVideo, 0]", "videoPlayComplete[]", "videoRewardVerify[]"), takeCalls());

        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(Arrays.asList("videoAdClose[]"), takeCalls());
    }

    @Test
    public void rewardVideoWithEmptyZoneFailsToTheAppOnlyWithoutSpareType() {
        new BdRewardVideo(activity, recorder(RewardVideoADListener.class), "app", "", "", recorder(RewardStateListener.class), 1);
        new BdRewardVideo(activity, recorder(RewardVideoADListener.class), "app", "", "kj", recorder(RewardStateListener.class), 2);
        idle();
        assertEquals(Arrays.asList("videoAdFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , , 1]",
                "error[bd, " + NO_FILL + ", kj, , , 2]"), takeCalls());
    }

    @Test
    public void interstitialLoadsThenShowsOnDemandAndReportsClickAndDismissal() {
        BdInterstitialAd ad = new BdInterstitialAd(activity, recorder(KjInterstitialADListener.class), "app", "z3", "",
                recorder(AdStateListener.class), 1);
        idle();
        assertEquals(Arrays.asList("onAdLoadComplete[]"), takeCalls());

        ad.showAD();
        tapLatestDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList("onAdShow[]", "show[bd, z3, inScreen, 0]", "onAdClick[]",
                "click[bd, z3, inScreen, 0]", "onAdDismiss[]"), takeCalls());
    }

    @Test
    public void nativeInterstitialFailsWithoutAdOrWhenItsPictureDoesNotLoad() throws InterruptedException {
        // the stand-in's picture URL has no server behind it; the host sets the picture size
        GlobalConstants.Width = 300;
        GlobalConstants.Height = 200;
        new BdNativeInterstitialAd(activity, recorder(KjInterstitialADListener.class), recorder(AdStateListener.class), "", "", 1);
        new BdNativeInterstitialAd(activity, recorder(KjInterstitialADListener.class), recorder(AdStateListener.class), "z4", "", 2);
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.size() < 4 && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(5);
        }
        String renderFailed = "广告渲染失败，偶现属于正常现象，频繁或必现时请联系技术支持";
        assertEquals(Arrays.asList("onFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , 102006, 1]",
                "onFailed[" + renderFailed + "]", "error[bd, " + renderFailed + ", , z4, 0, 2]"), takeCalls());
    }

    @Test
    public void interstitialWithEmptyZoneFailsToTheAppOnlyWithoutSpareType() {
        new BdInterstitialAd(activity, recorder(KjInterstitialADListener.class), "app", "", "", recorder(AdStateListener.class), 1);
        new BdInterstitialAd(activity, recorder(KjInterstitialADListener.class), "app", "", "kj", recorder(AdStateListener.class), 2);
        idle();
        assertEquals(Arrays.asList("onFailed[" + NO_FILL + "]", "error[bd, " + NO_FILL + ", , , , 1]",
                "error[bd, " + NO_FILL + ", kj, , , 2]"), takeCalls());
    }
}
