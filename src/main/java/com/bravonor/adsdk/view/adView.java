/*
 * A WebView for ad pages that handles no touches and takes no focus: onTouchEvent and requestFocus
 * both return false. initSettings runs from both constructors. It enables JavaScript, DOM storage,
 * caching and wide-viewport scaling, and installs the two inner clients. Those clients report
 * through the ModelState given to setViewState: pageError on load or SSL errors, and pageFinished
 * at most once when progress reaches 100 with no error seen. setViewState must be called before a
 * page loads, because the callbacks use modelState without a null check.
 */
package com.bravonor.adsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravonor.adsdk.Interface.ModelState;

public class adView extends WebView {

    private ModelState modelState;
    /**
     * Set by a load error or an error-like title and never reset before a finish, so once set this
     * view never reports pageFinished.
     */
    private boolean pageErrored = false;
    /**
     * Never cleared, so pageFinished is reported at most once for the life of the view.
     */
    private boolean pageFinished = false;

    public adView(Context context) {
        super(context);
        initSettings();
    }

    public adView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
    }

    private void initSettings() {
        setHorizontalScrollBarEnabled(false);//水平不显示小方块
        setVerticalScrollBarEnabled(false); //垂直不显示小方块

        setOverScrollMode(OVER_SCROLL_NEVER);
        WebSettings webSettings = getSettings();

        // Mixed-content mode and per-WebView third-party cookie control need API 21 or later. The
        // software layer is set in the same branch.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            this.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        webSettings.setDisplayZoomControls(false);// 隐藏webview缩放按钮
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setSupportZoom(true);  // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//initial scale
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        //缓存设置
        webSettings.setAppCacheEnabled(true);

        // Both clients need modelState to be set before the first page event arrives.
        setWebViewClient(new AdWebViewClient());
        setWebChromeClient(new AdWebChromeClient());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false handles no touches, so events go back to the parent views instead of
        // scrolling or clicking the page.
        return false;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Refusing focus keeps keyboard focus from moving into the page.
        return false;
    }

    public void setViewState(ModelState modelState) {
        this.modelState = modelState;
    }

    private class AdWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageErrored = true;
            // The numeric error code is passed as a string. Setting pageErrored first stops a
            // later 100% progress from counting as a finish.
            modelState.pageError(description,String.valueOf(errorCode));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // The error's toString() is sent with an empty code. pageErrored is not set here, so
            // pageFinished can still follow.
            modelState.pageError(error.toString(),"");
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded again in this same view, and returning true tells the
            // WebView the request has been handled.
            loadUrl(url);
            return true;
        }
    }

    private class AdWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 80 then 100 with no error reports once. A later 100 from another page is
            // ignored because pageFinished stays true.
            if(newProgress == 100 && !pageErrored && !pageFinished) {
                modelState.pageFinished();
                pageFinished = true;
                pageErrored = false;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The match ignores case, so a title such as "404 Error" marks the page as errored. An
            // empty or null title is ignored.
            if(!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                pageErrored = true;
            }
        }
    }
}
