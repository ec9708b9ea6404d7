/*
 * Builds its layout in code: a title from the intent above a WebView that fills the rest of the
 * screen and loads the intent's URL.
 */
package com.bravonor.adsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Landing page of a clicked ad: the page of "bravonor_adUrl" under the title "bravonor_adTitle".
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("bravonor_adTitle"));
        title.setTextSize(18);
        // Padding is given in pixels, not dp.
        title.setPadding(30, 30, 30, 30);
        root.addView(title);

        WebView webView = new WebView(this);
        // Landing pages may run JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转留在本页
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 gives the WebView all the height the title leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("bravonor_adUrl");
        // A missing or empty URL leaves the WebView blank under the title.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
