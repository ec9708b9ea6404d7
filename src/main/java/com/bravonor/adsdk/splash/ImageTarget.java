/*
 * Builds the visible splash once Glide delivers the ad bitmap, stacking views on the loader's root
 * layout in add order: the full-size picture, an optional partner logo at bottom right, the ad
 * badge at bottom left, then a click area chosen by showType and shakeMode. After the close view
 * and its countdown are attached it fires the show and exposure callbacks, sends both show reports
 * and any callback notice URLs, and only then starts the shake detector. A failed load goes to
 * showError instead.
 */
package com.bravonor.adsdk.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import sdk.res.ui.DrawableRes;
import sdk.res.ui.LayoutRes;
import sdk.res.ui.ResourceIds;

import com.bravonor.adsdk.Utils.DismissCallback;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.Utils.UrlRequestHelper;
import com.bravonor.adsdk.global.GlobalConstants;

class ImageTarget extends SimpleTarget<Bitmap> {
    final ApiListener apiListener;

    ImageTarget(ApiListener listener) {
        this.apiListener = listener;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Any Glide failure ends the splash through showError with code "0".
        apiListener.loader.showError("0", "图片加载失败");
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Glide may deliver after the activity finished; stop before touching any view.
        if (apiListener.loader.isActivityUnavailable()) {
            return;
        }
        // A null or zero-width bitmap skips all view building and reports nothing.
        if (bitmap != null && bitmap.getWidth() != 0) {
            ImageView view = new ImageView(apiListener.loader.activity);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(GlobalConstants.Width, GlobalConstants.splashH);

            view.setLayoutParams(parentParams);
            // FIT_XY stretches the picture to exactly Width by splashH, ignoring its aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(bitmap);

            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeAllViews();
            // Added first so every later child draws on top of the picture.
            apiListener.loader.rootLayout.addView(view);

            // The partner logo appears only when a logo URL is present; Glide fills it
            // asynchronously into a 10dp square.
            if (!TextUtils.isEmpty(apiListener.loader.adItem.getAlliedLogo())) {
                // dp values scale by display density: at density 3.0 the 10dp size is 30px and the
                // 12dp margin below is 36px.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, apiListener.loader.activity.getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, apiListener.loader.activity.getResources().getDisplayMetrics());

                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, apiListener.loader.activity.getResources().getDisplayMetrics());
                rl.setMargins(0, 0, margin, margin);
                ImageView logo = new ImageView(apiListener.loader.activity);
                Glide.with(apiListener.loader.activity).load(apiListener.loader.adItem.getAlliedLogo()).into(logo);
                logo.setLayoutParams(rl);
                if (logo.getParent() != null)
                    ((ViewGroup) logo.getParent()).removeAllViews();
                apiListener.loader.rootLayout.addView(logo);
            }


            // The ad badge is always added, 10dp square, 12dp from the left and bottom edges.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, apiListener.loader.activity.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, apiListener.loader.activity.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, apiListener.loader.activity.getResources().getDisplayMetrics());
            rl.setMargins(margin, 0, 0, margin);
            ImageView advBadge = new ImageView(apiListener.loader.activity);
            advBadge.setImageDrawable(apiListener.loader.activity.getResources().getDrawable(DrawableRes.adv));
            advBadge.setLayoutParams(rl);
            if (advBadge.getParent() != null)
                ((ViewGroup) advBadge.getParent()).removeAllViews();
            apiListener.loader.rootLayout.addView(advBadge);
            View bottomView;
            // showType 1 uses a bottom button; other types use the shake layout when shakeMode is
            // 1, or else the whole container as the click area.
            if (apiListener.loader.showType == 1) {
                // Button width is the screen width less both side paddings: with Width 1080 at
                // density 3.0, 30dp plus 30dp is 180px, giving 900px wide, 60dp (180px) tall and
                // 55dp (165px) above the bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(GlobalConstants.Width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        apiListener.loader.sidePaddingLeft + apiListener.loader.sidePaddingRight, apiListener.loader.activity.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        apiListener.loader.buttonHeight, apiListener.loader.activity.getResources().getDisplayMetrics()));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, apiListener.loader.bottomMargin, apiListener.loader.activity.getResources().getDisplayMetrics()));
                LayoutInflater layoutInflater = LayoutInflater.from(apiListener.loader.activity);
                // Inflated with no root, so the button still belongs to the inflated layout; a
                // view that has a parent cannot be added elsewhere, hence the detach before
                // addView.
                View inflated = layoutInflater.inflate(LayoutRes.buttonLayout, null);

                TextView tv = inflated.findViewById(ResourceIds.clickButton);
                tv.setLayoutParams(params);

                if (tv.getParent() != null)
                    ((ViewGroup) tv.getParent()).removeAllViews();
                apiListener.loader.rootLayout.addView(tv);
                // clickTarget 1 limits clicks to the button; any other value makes the whole
                // container clickable.
                bottomView = apiListener.loader.clickTarget == 1 ? tv : apiListener.loader.containerView;
                apiListener.bindClick(bottomView);
            } else {
                if (apiListener.loader.isActivityUnavailable()) {
                    return;
                }

                if (apiListener.loader.shakeMode == 1) {
                    //shake
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    LayoutInflater layoutInflater = LayoutInflater.from(apiListener.loader.activity);
                    View inflated = layoutInflater.inflate(LayoutRes.shakeLayout, null);

                    RelativeLayout layout = inflated.findViewById(ResourceIds.shakeLayout);
                    RelativeLayout shakeTip = inflated.findViewById(ResourceIds.shakeTip);
                    ImageView shakeArrow = inflated.findViewById(ResourceIds.shakeArrow);
                    final RequestBuilder<GifDrawable> gifRequest = Glide.with(apiListener.loader.activity).asGif();
                    gifRequest.load(DrawableRes.shakeGif).into(shakeArrow);

                    if (layout.getParent() != null)
                        ((ViewGroup) layout.getParent()).removeAllViews();
                    apiListener.loader.rootLayout.addView(layout);

                    // A new detector per show is registered with the countdown and given a
                    // ShakeListener here, but it is started only at the end, after the ad is
                    // reported shown.
                    apiListener.loader.shakeDetector = new DismissCallback(apiListener.loader.activity);
                    SplashCountDown.setDismissCallback(apiListener.loader.shakeDetector);

                    apiListener.loader.shakeDetector.setOnShakeListener(new ShakeListener(this));
                    // As with the button, clickTarget 1 binds only the shake tip; otherwise the
                    // whole container.
                    bottomView = apiListener.loader.clickTarget == 1 ? shakeTip : apiListener.loader.containerView;
                    apiListener.bindClick(bottomView);
                } else {
                    bottomView = apiListener.loader.containerView;
                    apiListener.bindClick(bottomView);
                }
            }
            if (apiListener.loader.isActivityUnavailable()) {
                return;
            }
            // The close view is moved from whatever parent it had into the root layout, removing
            // only itself, then the countdown starts with 5 and the splash listener.
            if (apiListener.loader.closeView != null) {
                if (apiListener.loader.closeView.getParent() != null)
                    ((ViewGroup) apiListener.loader.closeView.getParent()).removeView(apiListener.loader.closeView);
                apiListener.loader.rootLayout.addView(apiListener.loader.closeView);
                SplashCountDown.start(5, apiListener.loader.splashListener, apiListener.loader.activity, apiListener.loader.closeView);
            }
            apiListener.loader.splashListener.onAdShow();
            apiListener.loader.splashListener.onADExposure();
            // Two show reports: one tagged "i_Present_" with presentSlotId, one tagged "i_" with
            // slotId; both parse adId as an integer.
            apiListener.loader.stateListener.show("i_Present_" + apiListener.loader.seat, apiListener.loader.presentSlotId, "splash", Integer.parseInt(apiListener.loader.adItem.getAdId()));
            apiListener.loader.stateListener.show("i_" + apiListener.loader.seat, apiListener.loader.slotId, "splash", Integer.parseInt(apiListener.loader.adItem.getAdId()));
            // Callback notice URLs are optional; a null array sends nothing.
            if (apiListener.loader.adItem.getCallbackNoticeUrls() != null)
                UrlRequestHelper.requestUrls(apiListener.loader.activity, apiListener.loader.adItem.getCallbackNoticeUrls(), 14, apiListener.loader.adItem.getMethod());

            // Same condition resetShake uses, so the detector runs only in the shake
            // configuration.
            if (apiListener.loader.showType != 1 && apiListener.loader.shakeMode == 1) {
                if (apiListener.loader.shakeDetector != null)
                    apiListener.loader.shakeDetector.start();
            }
        }
    }
}
