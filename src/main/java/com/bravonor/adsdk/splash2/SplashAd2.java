/*
 * Requests a splash ad for one slot, parses the answer, builds the ad's view tree, loads the
 * creative image with Glide and shows it with a countdown and click handling. Each constructor
 * sends the request at once, and the HTTP client answers through onReqSuccess or onReqFailed. A
 * code of "200" leads to renderAd, which builds adLayout and calls loadImage, and Glide's
 * onResourceReady then marks the ad loaded and may call showAd. Each failure path decrements the
 * shared GlobalConstants.collectionNum and reports through the same listeners. Clicks from a
 * button, the container or a shake all end in handleClick, which either starts a download or opens
 * AppActivity.
 */
package com.bravonor.adsdk.splash2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import sdk.ui.res.ImageRes;
import sdk.ui.res.LayoutRes;
import sdk.ui.res.ResourceIds;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.DismissCallback;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdData;
import com.bravonor.adsdk.bean.AdResponse;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.view.roundView;

/**
 * The instance is its own network callback, Glide listener and click listener, so the same object
 * is passed as the listener in every case and all results land in this class.
 */
public class SplashAd2 implements ReqCallBack, RequestListener<Drawable>, View.OnClickListener {


    private RelativeLayout adLayout;
    private String slotId;
    private KjSplashAdListener splashListener;
    private ViewGroup adContainer;
    private ImageView imageView;
    private TextView clickButton;
    private Activity activity;
    /**
     * Flipped to false on the first handled shake, so later shake events cannot call handleClick a
     * second time.
     */
    private boolean shakeEnabled = true;

     private AdData adData;
    private roundView roundView;
    /**
     * Set to true only in onResourceReady, after the creative image has arrived.
     */
    private boolean loaded = false;
    private String adTag;
    private AdStateListener stateListener;
    private int sourceType;
    private KpState kpStateListener;
    private String kpTag;
    private boolean toastOnError = false;
    private int layoutType;
    /**
     * Created only in renderAd when layoutType is not 1 and shakeMode is 1, so it stays null in
     * every other layout and its users check for null.
     */
    private DismissCallback shakeListener;
    /**
     * The margins and the button height are in dp and are converted to pixels with the display
     * metrics in renderAd.
     */
    private int buttonMarginBottom = 55;
    private int sideMarginStart = 30;
    private int clickMode;
    private int downloadMode;
    private int sideMarginEnd = 30;
    private int buttonHeight = 60;
    private int shakeMode;
    /**
     * Set in requestAd and read in renderAd to log how long the request took.
     */
    private long requestStartTime;



    /**
     * With this constructor kpStateListener stays null and toastOnError stays false, so failures
     * reach splashListener.onFailed whenever adTag is empty.
     */
    public SplashAd2(Activity activity, ViewGroup fullContainer, String slotId, AdStateListener stateListener,
                     KjSplashAdListener splashListener, roundView roundView
            , String adTag, int sourceType, int layoutType
            , int downloadMode, int clickMode, int shakeMode
    ) {

        this.activity = activity;
        this.adContainer = fullContainer;
        this.slotId = slotId;
        this.stateListener = stateListener;
        this.splashListener = splashListener;
        this.roundView = roundView;
        this.adTag = adTag;
        this.sourceType = sourceType;
        this.layoutType = layoutType;
        this.downloadMode = downloadMode;
        this.clickMode = clickMode;
        this.shakeMode = shakeMode;

        // The request is sent last, after every field that requestAd or its callbacks read has
        // been assigned.
        requestAd();
    }


    /**
     * Also takes a KpState and its tag, which receive "success" or "error" through onAdLoaded, and
     * toastOnError, which sends failure messages to ConfigPrefs instead of onFailed.
     */
    public SplashAd2(Activity activity, ViewGroup fullContainer, String slotId, AdStateListener stateListener,
                     KjSplashAdListener splashListener, roundView roundView,
                     String adTag, int sourceType, KpState kpState, boolean toastOnError, String tag
            , int layoutType, int downloadMode, int clickMode, int shakeMode) {

        this.activity = activity;
        this.adContainer = fullContainer;
        this.slotId = slotId;
        this.stateListener = stateListener;
        this.splashListener = splashListener;
        this.roundView = roundView;
        this.adTag = adTag;
        this.sourceType = sourceType;
        this.kpStateListener = kpState;
        this.toastOnError = toastOnError;
        this.kpTag = tag;
        this.layoutType = layoutType;
        this.downloadMode = downloadMode;
        this.clickMode = clickMode;
        this.shakeMode = shakeMode;


        requestAd();

    }


    private void loadImage(ImageView imageView) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
         if (isActivityGone()) {
            return;
        }
        // Only the first entry of the bean list is used, so the list must hold at least one entry;
        // the result arrives at onResourceReady or onLoadFailed because this object is the
        // listener.
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(activity)
                        .load(adData.getBeanList().get(0).getPicUrl());


        requestBuilder.listener(this);
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    /**
     * Stops the shake detector first, so a shake during navigation cannot start a second click.
     */
    private void handleClick() {
        stopShake();
         if (isActivityGone()) {
            return;
        }

        if (adData == null) {
            return;
        }
        // A click counts only while the countdown is still running: it cancels the countdown and
        // reports the click. After the countdown has finished, the dismiss and navigation below
        // still happen, but no click is reported.
        if (!SplashCountDown.isFinished()) {
            SplashCountDown.cancelCountDown();
            splashListener.onAdClick();
            stateListener.click("kj", slotId, "splash", adData.getBeanList().get(0).getAdId());
        }

        // Dismiss is signalled on every click that passes the two checks above, whichever branch
        // follows.
        splashListener.onAdDismiss();
        AdResponse bean = adData.getBeanList().get(0);
        // The download flag is a string compared with "1"; if the target package is empty, this
        // branch neither downloads nor opens anything.
        if ("1".equals(bean.isDownApp())) {
            if (!TextUtils.isEmpty(bean.getTargetPack())) {

                    // Both size fields start at 0; the click URL serves as the download address.
                    FileInfo fileInfo = new FileInfo(bean.getAdId(), bean.getClickUrl(),
                            bean.getAppName(), 0L,
                            0L, bean.getTargetPack(), bean.getBrandName(),
                            bean.getIconUrl(), bean.getAppVersionName(),
                            bean.getPermissions(), bean.getPrivacy());
                    fileInfo.setMsg(slotId, "kj", "splash");
                    download.down(activity, fileInfo, downloadMode);

            }

        } else {
            // A non-download ad opens AppActivity with the click URL and title as extras, started
            // as a new task.
            Intent intent = new Intent(activity, AppActivity.class);
            intent.putExtra("bravonor_adUrl", bean.getClickUrl());
            intent.putExtra("bravonor_adTitle", bean.getTitle());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             activity.startActivity(intent);
        }

    }


    /**
     * Cancels the countdown as a side effect, so any caller that bails out because the activity is
     * gone also stops the countdown.
     */
    private boolean isActivityGone() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {

            SplashCountDown.cancelCountDown();
            return true;
        }
        return false;
    }

    private void requestAd() {
        requestStartTime = System.currentTimeMillis();
        // The zone-action JSON for "splash" is encoded with PayloadCodec; onReqSuccess decodes the
        // answer with the same codec before parsing.
        AdHttpClient.requestAd(activity, PayloadCodec.encode(AdRequestBuilder.buildZoneActionJson(activity.getApplicationContext(), "splash", slotId)),this);
    }

    private void stopShake() {
        // Acts only in the same configuration in which renderAd creates shakeListener.
        if (layoutType != 1) {
            // 摇一摇才管
            if (shakeMode ==1) {
                if (shakeListener != null) {
                    shakeListener.stop();
                }
            }
        }
    }

    /**
     * Precondition: renderAd has built adLayout, and adData is set; without them the first use of
     * either fails.
     */
    public void showAd() {

        if (isActivityGone()) {
            return;
        }
        // Clears every child of the previous parent, not just adLayout, so the layout can be
        // attached again.
        if (adLayout.getParent() != null) {
            ((ViewGroup) adLayout.getParent()).removeAllViews();
        }

        adContainer.removeAllViews();

        adContainer.addView(adLayout);

        splashListener.onAdShow();
        splashListener.onADExposure();
        // 上报展示
        stateListener.show("kj_Present", slotId, "splash", adData.getBeanList().get(0).getAdId());
        stateListener.show("kj", slotId, "splash", adData.getBeanList().get(0).getAdId());
        // The countdown starts only when the ad is actually shown, with 5 as its length and
        // roundView as its display.
        SplashCountDown.start(5, splashListener, activity, roundView);
        // 摇一摇才管
        if (layoutType != 1) {
            if (shakeMode ==1) {
                // 摇一摇
                if (shakeListener != null) {
                    shakeListener.start();
                }
            }
        }

    }

    public boolean isLoaded() {
        return loaded;
    }


    /**
     * Every failure path does the same steps. It decrements collectionNum once. When toastOnError
     * is set it stores the message under "splashError"; otherwise it calls onFailed only when
     * adTag is exactly empty. stateListener.error is reported either way, and kpState, when
     * set, is told of the error.
     */
    public void renderAd() {
        // A missing adData is the case where the response was empty or could not be parsed; it is
        // reported here with a fixed message and no error code.
        if (adData == null) {
            GlobalConstants.collectionNum--;
            if (toastOnError) {
                ConfigPrefs.putStringValue(activity, "splashError", "未匹配到合适广告,请稍后重试");
            } else {
                if ("".equals(adTag)) {
                    splashListener.onFailed("未匹配到合适广告,请稍后重试");
                }
            }
            stateListener.error("kj", "未匹配到合适广告,请稍后重试", adTag, "",
                    "", sourceType);
            if (kpStateListener != null) {
                kpStateListener.onAdLoaded("error", kpTag, "");
            }
            return;
        }

        if (isActivityGone()) {
            return;
        }
        Log.i("interface_time","Splash_getAD_KJ："+(System.currentTimeMillis()-requestStartTime));


        adLayout = new RelativeLayout(activity);
        // The layout width comes from GlobalConstants.Width rather than the display.
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(GlobalConstants.Width, ViewGroup.LayoutParams.MATCH_PARENT);
        adLayout.setLayoutParams(adLayoutParams);

        imageView = new ImageView(activity);
        // The image height is the container's measured height at this moment, so the container
        // must already have been measured or the height is 0.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth(), adContainer.getMeasuredHeight());
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adLayout.addView(imageView);

        // Layout 1 places a click button at the bottom; every other value may show the shake
        // layout instead.
        if (layoutType == 1) {
            // Width is the global width less both side margins: with Width 1080 and density 3,
            // 30+30 dp is 180 px, giving 900 px; the 60 dp height is 180 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    GlobalConstants.Width -
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                                    , sideMarginStart + sideMarginEnd
                                    , activity.getResources().getDisplayMetrics())

                    , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    , buttonHeight
                    , activity.getResources().getDisplayMetrics()));


            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // At density 3 the 55 dp bottom margin is 165 px above the bottom edge.
            lp.setMargins(0, 0, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonMarginBottom
                            , activity.getResources()
                                    .getDisplayMetrics()));
            View inflate = LayoutInflater.from(activity).inflate(LayoutRes.splash_button, null);
            clickButton = inflate.findViewById(ResourceIds.click_button);
            clickButton.setLayoutParams(lp);
            if (clickButton.getParent() != null) {
                ((ViewGroup) clickButton.getParent()).removeAllViews();
            }
            adLayout.addView(clickButton);

            // With clickMode 1 only the button is clickable; otherwise the whole container takes
            // the click.
            if (clickMode ==1) {
                clickButton.setOnClickListener(this);
            } else {
                adContainer.setOnClickListener(this);
            }


        } else {
            // Checked again before the shake view inflates resources with the activity.
            if (isActivityGone()) {
                return;
            }
            if (shakeMode == 1) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);


                View inflate = LayoutInflater.from(activity).inflate(LayoutRes.splash_shake, null);
                RelativeLayout shakeView = inflate.findViewById(ResourceIds.shake_layout);
                RelativeLayout shakeBg = inflate.findViewById(ResourceIds.shake_click_area);
                ImageView shakeImage = inflate.findViewById(ResourceIds.shake_image);
                // The shake hint is an animated GIF loaded from a local resource into the shake
                // image.
                RequestBuilder<GifDrawable> imageBuilder = Glide.with(activity).asGif();
                imageBuilder.load(ImageRes.shake_gif);
                imageBuilder.into(shakeImage);

                // Detaches the shake view from the inflated hierarchy so it can be added to
                // adLayout.
                if (shakeView.getParent() != null) {
                    ((ViewGroup) shakeView.getParent()).removeAllViews();
                }

                adLayout.addView(shakeView);

                shakeListener = new DismissCallback(activity);

                // Registered with SplashCountDown so the countdown can reach the shake detector.
                SplashCountDown.setDismissCallback(shakeListener);

                shakeListener.setOnShakeListener(new DismissCallback.ShakeListener() {
                    @Override
                    public void onShake() {
                        // Stops the sensor before the guard, so even an ignored shake turns
                        // detection off.
                        stopShake();
                        if (shakeEnabled) {
                            if (isActivityGone()) {
                                return;
                            }
                            shakeEnabled = !shakeEnabled;
                            handleClick();
                        }
                    }
                });

                // The same rule as the button layout: clickMode 1 limits clicks to the shake area.
                if (clickMode ==1) {


                    shakeBg.setOnClickListener(this);
                } else {
                    adContainer.setOnClickListener(this);
                }

            } else {
                // Without shake, the whole container is the click area.
                adContainer.setOnClickListener(this);
            }

        }

        // roundView may still belong to an earlier parent, so it is removed first; adding it last
        // draws it above the image and buttons.
        if (roundView.getParent() != null) {
            ((ViewGroup) roundView.getParent()).removeView(roundView);
        }

        adLayout.addView(roundView);

        // The image load starts only after the full view tree is built, because onResourceReady
        // may call showAd at once.
        loadImage(imageView);

    }

    @Override
    public void onClick(View v) {
        handleClick();

    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The container is cleared unless the serial-parallel mode is on.
        if (adContainer != null && !GlobalConstants.isSerialParallel) {
            adContainer.removeAllViews();
        }

        // Uses Glide's exception message, falling back to a fixed text when no exception is given.
        String msg;
        if (e != null) {
            msg = e.getMessage();
        } else {
            msg = "开屏素材加载失败";
        }
        GlobalConstants.collectionNum--;
        if (toastOnError) {
            ConfigPrefs.putStringValue(activity, "splashError", msg);
        } else {
            if ("".equals(adTag)) {
                splashListener.onFailed(msg);
            }
        }

        // Reported with error code "0", since Glide supplies no server code.
        stateListener.error("kj", msg, adTag, "",
                "0", sourceType);

        if (kpStateListener != null) {
            kpStateListener.onAdLoaded("error", kpTag, "");
        }
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false;
    }


    @Override
    public void onReqFailed(int code, String msg) {

        // Only code 0 is handled; any other code returns without reporting anything.
        if (code == 0) {
            // code == 0 api请求失败
            GlobalConstants.collectionNum--;
            if (toastOnError) {
                ConfigPrefs.putStringValue(activity, "splashError", msg);
            } else {
                if ("".equals(adTag)) {
                    splashListener.onFailed(msg);
                }
            }
            stateListener.error("getAD", msg, adTag, slotId,
                    adData != null ? adData.getCode() : "0", sourceType);
            if (kpStateListener != null) {
                kpStateListener.onAdLoaded("error", kpTag, "");
            }
        }


    }

    @Override
    public void onReqSuccess(int code, Object result) {
        // Any other code is ignored, and nothing is parsed or rendered.
        if (code == 0) {
            if (isActivityGone()) {
                return;
            }

            Gson gson = new Gson();
            // The payload is decoded with PayloadCodec before parsing. An empty or unparsable
            // answer leaves adData null, which renderAd reports as a failure.
            try {
                adData = gson.fromJson(PayloadCodec.decode(result.toString()), AdData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A parsed answer with code "200" is rendered; any other code is reported as a request
            // error.
            if (adData != null) {
                if ("200".equals(adData.getCode())) {
                    renderAd();
                } else {
                    // A missing message or code falls back to fixed defaults, so the reports never
                    // carry null.
                    String errMsg = adData.getMsg() != null ? adData.getMsg() : "未知错误";
                    String errCode = adData.getCode() != null ? adData.getCode() : "0";
                    GlobalConstants.collectionNum--;
                    // 非200，说明广告请求错误
                    if (toastOnError) {
                        ConfigPrefs.putStringValue(activity, "splashError", errMsg);
                    } else {
                        if ("".equals(adTag)) {
                            splashListener.onFailed(errMsg);
                        }
                    }
                    stateListener.error("getAD", errMsg, adTag, slotId, errCode, sourceType);
                    if (kpStateListener != null) {
                        kpStateListener.onAdLoaded("error", kpTag, "");
                    }
                }

            } else {
                // A null adData still goes to renderAd, whose first branch reports the failure.
                renderAd();
            }
        }
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


        // In serial-parallel mode the load is not announced here and the ad is not shown.
        if (!GlobalConstants.isSerialParallel) {
            splashListener.onADLoaded();
        }


        // With load and show split, the caller must call showAd itself once isLoaded returns true.
        if (!GlobalConstants.IS_LOADSHOW_SPLIT && !GlobalConstants.isSerialParallel) {
            showAd();
        }

        // Set whatever the modes above, so isLoaded reports true once the image is ready.
        loaded = true;

        if (kpStateListener != null) {
            kpStateListener.onAdLoaded("success", kpTag, "");
        }
        // Returning false lets Glide put the drawable into imageView as usual.
        return false;
    }


}
