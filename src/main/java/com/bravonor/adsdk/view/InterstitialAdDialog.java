/*
 * Shows a native interstitial ad as a dialog. The constructor inflates the layout and binds the
 * NativeElementData3, loading its image through Glide with this dialog as the request listener.
 * Glide's callbacks drive the lifecycle: a loaded image sets loaded and reports onAdLoadComplete,
 * a failed one reports an error, and show() does nothing while loaded is false. Once shown, a
 * six-second CountDownTimer updates the skip text and closes the dialog. Every dismiss notifies
 * the interstitial listener, cancels the timer and clears loaded, so show() stays a no-op until
 * Glide or setLoaded sets it again.
 */
package com.bravonor.adsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Utils.ResourceUtil;
import com.bravonor.adsdk.bean.NativeElementData3;
import com.bravonor.adsdk.global.GlobalConstants;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdDialog extends Dialog implements RequestListener<Drawable> {
    private Context context;
    private KjInterstitialADListener interstitialListener;
    private AdStateListener adStateListener;

    private CountDownTimer countDownTimer;

    /**
     * Gate for show(). It is set by onResourceReady or setLoaded and cleared in dismiss.
     */
    private boolean loaded = false;
    private ImageView closeButton;
    private ImageView adImage;
    private TextView skipTimeText;
    private KjNativeAdContainer adContainer;
    private KjMediaView mediaView;

    private int adIndex;
    private NativeElementData3 adData;
    /**
     * Only an empty spareType lets failures reach interstitialListener.onFailed. Every failure
     * still goes to adStateListener.error.
     */
    private String spareType;
    private String adSource;
    private String placementId;

    /**
     * Views handed to bindAdToView, filled once in bindAd.
     */
    private List<View> clickableViews = new ArrayList<View>();
    private View contentView;

    public InterstitialAdDialog(Context context, NativeElementData3 adData, String placementId, String adSource, String spareType, int adIndex, AdStateListener adStateListener, KjInterstitialADListener interstitialListener) {
        super(context);
        this.context = context;

        this.adData = adData;
        this.placementId = placementId;
        this.adSource = adSource;
        this.spareType = spareType;
        this.adIndex = adIndex;
        this.adStateListener = adStateListener;
        this.interstitialListener = interstitialListener;
        // initViews must run first, since bindAd uses the views it looks up.
        initViews();
        bindAd();
    }

    private void initViews() {
        contentView = View.inflate(context, ResourceUtil.getLayoutId(context, "bravonor_adsdk_interstitial_skip"), null);
        closeButton = contentView.findViewById(ResourceUtil.getViewId(context, "iv_close"));
        adImage = contentView.findViewById(ResourceUtil.getViewId(context, "iv_img"));
        skipTimeText = contentView.findViewById(ResourceUtil.getViewId(context, "tv_skip_time"));
        adContainer = contentView.findViewById(ResourceUtil.getViewId(context, "video_ad_container"));
        mediaView = contentView.findViewById(ResourceUtil.getViewId(context, "kj_mediaview"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    private void bindAd() {
        // With no ad data the failure is reported at once and nothing is bound, so no image
        // request runs and loaded stays false.
        if (adData == null) {
            if ("".equals(spareType)) {
                if (interstitialListener != null) {
                    interstitialListener.onFailed("没有广告");
                }
            }

            adStateListener.error(adSource, "没有广告", spareType, placementId, "0", adIndex);
            return;
        }
        // Images are decoded at the GlobalConstants size and cached with Glide's automatic disk
        // strategy.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(GlobalConstants.Width, GlobalConstants.Height);
        clickableViews.add(adImage);
        clickableViews.add(mediaView);
        clickableViews.add(adContainer);
        // An empty URL skips the Glide request, so neither Glide callback fires and loaded can
        // only change through setLoaded.
        if (!"".equals(adData.getImgUrl())) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(adData.getImgUrl());
            requestBuilder.listener(this);
            requestBuilder.apply(options);
            requestBuilder.into(adImage);
        }
        adData.bindAdToView(adContainer, null, clickableViews);
        // For video material the media view replaces the image, but the image request above still
        // runs and its result still decides loaded.
        if ("video".equals(adData.getMaterialType())) {
            adImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            adData.bindMediaView(mediaView);
        } else {
            adImage.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
        }
    }

    private void startCountdown() {
        // This is 6000 ms in total with a tick every 1000 ms. millisUntilFinished / 1000 is long
        // division, so 5400 ms left shows 5.
        countDownTimer = new CountDownTimer(6000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipTimeText.setText(String.valueOf(Math.round(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // This skips the dismiss, and with it another onAdDismiss, when the dialog is no
                // longer showing.
                if (InterstitialAdDialog.this.isShowing()) {
                    InterstitialAdDialog.this.dismiss();
                }
            }
        };
        countDownTimer.start();
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (interstitialListener != null) {
            interstitialListener.onAdDismiss();
        }
        // Nulling the timer lets the next successful show() start a fresh six-second countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        loaded = false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if ("".equals(spareType)) {
            if (interstitialListener != null) {
                interstitialListener.onFailed("广告渲染失败，偶现属于正常现象，频繁或必现时请联系技术支持");
            }
        }

        // Returning false lets Glide continue its own failure handling on the target.
        adStateListener.error(adSource, "广告渲染失败，偶现属于正常现象，频繁或必现时请联系技术支持", spareType, placementId, "0", adIndex);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide place the drawable into adImage as usual.
        loaded = true;
        if (interstitialListener != null) {
            interstitialListener.onAdLoadComplete();
        }
        return false;
    }

    @Override
    public void show() {
        // before the picture has loaded there is nothing to show, so no window setup and no
        // countdown that would close the ad once it shows
        if (!loaded) {
            return;
        }
        super.show();

        Window window = getWindow();
        // A transparent window background and zero dim leave only the ad layout visible over the
        // host screen.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;
        // The back key cannot close it, leaving the close button, the countdown or an explicit
        // dismiss.
        setCancelable(false);

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Height is fixed at 240 dp only for video material from a source other than "tx", so at
        // density 3.0 this is 720 px. Every other case wraps content.
        layoutParams.height = !"tx".equals(adSource) && "video".equals(adData.getMaterialType()) ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, context.getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The countdown starts only after a successful show, so hidden-but-loaded dialogs never
        // time out.
        startCountdown();
    }

}
