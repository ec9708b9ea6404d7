/*
 * A minimal host screen used by ExampleTest. It points the SDK at the server passed in the intent
 * and lays a full-screen splash container over a 150 px banner slot. It then requests a splash,
 * loads a banner, and records each listener callback in received. When the splash reports
 * onAdDismiss, its container is hidden and the banner shows.
 */
package com.bravonor.adsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bravonor.adsdk.Interface.BannerAdListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Tools.Banner;
import com.bravonor.adsdk.Tools.BravonorSplashAd;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.roundView;

import java.util.ArrayList;
import java.util.List;

/**
 * A host app's part: a screen with a banner at its bottom and a splash over it. The listeners
 * print what they receive.
 */
public class ExampleActivity extends Activity {
    // the ad server's address, e.g. "http://127.0.0.1:8080"
    public static final String EXTRA_SERVER = "server";

    /**
     * Polled by ExampleTest to learn when both ads have shown; entries keep the order in which the
     * callbacks arrived.
     */
    final List<String> received = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String server = getIntent().getStringExtra(EXTRA_SERVER);
        // Both hosts are set before either ad is created, so the splash and banner requests go to
        // the given server under /sdk and /jh.
        GlobalConstants.HOSTNAME = server + "/sdk";
        GlobalConstants.HOSTNAME_JH = server + "/jh";

        RelativeLayout root = new RelativeLayout(this);
        final FrameLayout bannerContainer = new FrameLayout(this);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 150);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(bannerContainer, bottom);
        final FrameLayout splashContainer = new FrameLayout(this);
        // Added after the banner slot, so the RelativeLayout draws it on top, and the splash
        // covers the banner until it is hidden.
        root.addView(splashContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // requestAd is called at once on the new object; no reference to it is kept.
        new BravonorSplashAd(this, splashContainer, "splash-parallel", new roundView(this), new KjSplashAdListener() {
            public void onFailed(String error) { print("splash onFailed " + error); }
            public void onADLoaded() { print("splash onADLoaded"); }
            public void onADExposure() { print("splash onADExposure"); }
            public void onAdShow() { print("splash onAdShow"); }
            public void onAdClick() { print("splash onAdClick"); }
            public void onAdReWard(int rewardNum) { print("splash onAdReWard " + rewardNum); }
            public void onAdDismiss() {
                print("splash onAdDismiss");
                // Hiding the splash container uncovers the banner below it.
                splashContainer.setVisibility(View.GONE);
            }
        }, 1080, 1920).requestAd();

        new Banner(this, "banner-kj", new BannerAdListener() {
            public void AdView(View view) {
                print("banner AdView");
                // The banner hands its view to the host, which must attach it itself for anything
                // to appear.
                bannerContainer.addView(view);
            }
            public void onAdReady() { print("banner onAdReady"); }
            public void onFailed(String err) { print("banner onFailed " + err); }
            public void onAdClick() { print("banner onAdClick"); }
            public void onAdShow() { print("banner onAdShow"); }
            public void onAdClose() { print("banner onAdClose"); }
        }).loadAd();
    }

    /**
     * Records the callback for the test and echoes it to standard output for the printed run log.
     */
    private void print(String callback) {
        received.add(callback);
        System.out.println("host: " + callback);
    }
}
