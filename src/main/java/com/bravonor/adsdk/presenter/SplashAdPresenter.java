/*
 * Requests one splash ad, renders it into a caller's container and reports its lifecycle. The
 * constructor starts the HTTP request; AdHttpClient answers through onReqSuccess or onReqFailed. A
 * reply of type 7 is parsed by parseAd into adResponse, showSplash builds the layout and
 * bindAdView starts the Glide image load with this object as listener. When the image is ready,
 * onResourceReady calls showAd itself unless GlobalConstants.IS_LOADSHOW_SPLIT is set, in which
 * case the caller must call showAd. Failures always go to adStateListener and go to splashListener
 * only when tag is empty. Several GlobalConstants fields are written along the way.
 */
package com.bravonor.adsdk.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.Utils.AdRequestHelper;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdJhBaseDataBean;
import com.bravonor.adsdk.bean.AdJhDataBean;
import com.bravonor.adsdk.bean.AdJhErrorBean;
import com.bravonor.adsdk.bean.AdResponse;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.view.AdLogo;
import com.bravonor.adsdk.view.AdTag;
import com.bravonor.adsdk.view.roundView;

public class SplashAdPresenter implements ReqCallBack, RequestListener<Drawable> {
	private Activity activity;
	private String appId, slotId, tag;
	private roundView skipView;
	private int requestCode;
	private KjSplashAdListener splashListener;
	private ViewGroup container;
	private AdResponse adResponse;
	private AdStateListener adStateListener;
	private long startTime;
	private AdJhDataBean adBean;
	private String[] callbackUrls, clickUrls;
	private RelativeLayout splashLayout;
	private ImageView adImageView;
	private int downloadMode;
	public SplashAdPresenter(Activity activity, ViewGroup container, String appId, String slotId, AdStateListener adStateListener, KjSplashAdListener splashListener, roundView skipView, String tag, int requestCode, int downloadMode) {
		this.activity = activity;
		this.container = container;
		this.appId = appId;
		this.slotId = slotId;
		this.adStateListener = adStateListener;
		this.splashListener = splashListener;
		this.skipView = skipView;
		this.tag = tag;
		this.requestCode = requestCode;
		this.downloadMode = downloadMode;
		// The request starts before the constructor returns, so every field must already be set
		// when callbacks arrive.
		loadAd();
	}

	private void loadAd() {
		// Kept only for the load-time log line in showSplash.
		startTime = System.currentTimeMillis();
		AdHttpClient.requestSplashAd(slotId, appId, activity, this);
	}

	private void showSplash(int reqType) {
        Log.i("interface_time", "Splash_getAD_KJ：" + (System.currentTimeMillis() - startTime));
        adImageView = new ImageView(activity);
        // Height comes from the container's measured size, so an unmeasured container yields a
        // zero-height image.
        adImageView.setLayoutParams(new ViewGroup.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth(), container.getMeasuredHeight()));
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        splashLayout = new RelativeLayout(activity);
        splashLayout.addView(adImageView);

        // The same skipView can be reused across presenters; Android refuses to add a view that
        // still has a parent, so it is detached first.
        if(skipView.getParent() != null){
            ((ViewGroup)skipView.getParent()).removeView(skipView);
        }
        // parseAd always sets adJump to "0", so on this path the skip view is always added.
        if ("0".equals(adResponse.getAdJump()))
            splashLayout.addView(skipView);
        bindAdView(adImageView, reqType);
	}

	private void bindAdView(ImageView imageView, final int reqType) {

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        if (!activity.isDestroyed()) {
            RequestBuilder<Drawable> builder = Glide.with(activity).load(adResponse.getPicUrl());
            builder.listener(this);
            builder.apply(options);
            builder.into(imageView);
        }
		// The show notice is sent here, at bind time, before the image has finished loading; the
		// logo and label images load without a listener, so only the main image decides readiness.
		if(reqType == 7) {
            reportNotice("show", callbackUrls);
            AdTag adSign = new AdTag(activity);
            AdLogo adLogo = new AdLogo(activity);
            AdLogo adText = new AdLogo(activity);
            RequestBuilder<Drawable> logoRequest = Glide.with(activity).load(adResponse.getKjAdLogo());
            logoRequest.apply(options);
            logoRequest.into(adLogo);

            RequestBuilder<Drawable> textRequest = Glide.with(activity).load(adResponse.getKjAdText());
            textRequest.apply(options);
            textRequest.into(adText);

            if(adLogo.getParent() != null){
                ((ViewGroup)adLogo.getParent()).removeView(adLogo);
            }

            if(adText.getParent() != null){
                ((ViewGroup)adText.getParent()).removeView(adText);
            }

            if(adSign.getParent() != null){
                ((ViewGroup)adSign.getParent()).removeView(adSign);
            }

            adSign.addView(adLogo);
            adSign.addView(adText);
            splashLayout.addView(adSign);
        }

		// Clicks on the whole container are handled here; the handler reads adResponse at click
		// time, not at bind time.
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reqType == 7) {
					if (adResponse == null)
						return;
					// Only a click while the countdown is running counts as an ad click and is
					// reported; after it ends a click only dismisses the ad and opens the target.
					if (!SplashCountDown.isFinished()) {
						SplashCountDown.cancelCountDown();
						splashListener.onAdClick();
						reportNotice("click", clickUrls);
						adStateListener.click("cue", slotId, "splash", adResponse.getAdId());
					}
					splashListener.onAdDismiss();

					boolean isJump = false;
					try {
//						调用 deeplink
						String deeplink = adResponse.getDeepLink();
						if(!TextUtils.isEmpty(deeplink)) {
							Uri uri = Uri.parse(deeplink);
							Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(deeplinkIntent);
							isJump = true;
						}
					}catch (Exception e) {
						e.printStackTrace();
					}

					if (!isJump) {
						if (!TextUtils.isEmpty(adResponse.getClickUrl())) {
							// isDownApp holds the interaction number that parseAd stored as text,
							// so "2" selects the download path and anything else opens the URL in
							// AppActivity.
							if ("2".equals(adResponse.isDownApp())) {
								FileInfo fileInfo = new FileInfo(adResponse.getAdId(), adResponse.getClickUrl(), adResponse.getAppName(), 0, 0,
										adResponse.getTargetPack(), adResponse.getBrandName(), adResponse.getIconUrl(), adResponse.getAppVersionName(), adResponse.getPermissions(), adResponse.getPrivacy());
                                fileInfo.setAdJhDataBean(adBean);
								fileInfo.setMsg(slotId, "cue", "splash");
								download.down(activity, fileInfo, downloadMode);
							} else {
								Intent intent = new Intent(activity, AppActivity.class);
								intent.putExtra("bravonor_adUrl", adResponse.getClickUrl());
								intent.putExtra("bravonor_adTitle", adResponse.getTitle());
								activity.startActivity(intent);
							}
						}
					}
				}
			}
		});
	}


	/**
	 * Needs showSplash to have built splashLayout first, otherwise splashLayout is null; it also
	 * starts the countdown at 5.
	 */
	public void showAd() {
        // Clears every child of splashLayout's previous parent, not just splashLayout.
        if(splashLayout.getParent() != null){
            ((ViewGroup)splashLayout.getParent()).removeAllViews();
        }
        container.removeAllViews();

        container.addView(splashLayout);
        splashListener.onAdShow();
        splashListener.onADExposure();
        adStateListener.show("cue", slotId, "splash", adResponse.getAdId());
        adStateListener.show("cue_Present", slotId, "splash", adResponse.getAdId());
        SplashCountDown.start(5, splashListener, activity, skipView);
    }

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false below lets Glide go on with its normal failure handling on the target.
        if (!activity.isFinishing()) {
            if (e != null) {
                if ("".equals(tag))
                    splashListener.onFailed(e.getMessage());
                adStateListener.error("cue", e.getMessage(), tag, "", "", requestCode);
            } else {
                if ("".equals(tag))
                    splashListener.onFailed("bravonor_AD_ERROR");
                adStateListener.error("cue", "bravonor_AD_ERROR", tag, "", "", requestCode);
            }
        }

		return false;
	}

	@Override
	public void onReqFailed(int reqType, String msg) {
		// Replies with any other reqType are ignored.
		if (reqType == 7) {
            if ("".equals(tag))
                splashListener.onFailed(msg);
            adStateListener.error("cue", msg, tag, "", "", requestCode);
        }
	}

	@Override
	public void onReqSuccess(int reqType, Object data) {
	    if (reqType == 7) {
            // The raw reply is reported through reportEvent before it is parsed.
            if (null != data && !TextUtils.isEmpty(data.toString())) {
				reportEvent(appId, GlobalConstants.JH_REQUEST_URL, data.toString());
				parseAd(data, reqType);
            }
		}
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide still set the drawable on the ImageView.
        if (!activity.isDestroyed()) {
            splashListener.onADLoaded();
            if(!GlobalConstants.IS_LOADSHOW_SPLIT) {
				showAd();
			}
        }
		return false;
	}

	private void parseAd(Object data, int reqType) {
		Gson gson = new Gson();
		AdJhBaseDataBean adBeanAll = null;
		try {
			adBeanAll = gson.fromJson(data.toString(), AdJhBaseDataBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (adBeanAll != null) {
			AdJhDataBean adJhDataBean = adBeanAll.getFull();
			if(adJhDataBean != null) {
                adBean = adJhDataBean;
                adResponse = new AdResponse();
				int interaction = adJhDataBean.getInteraction();
				System.out.println("interaction=。。。。"+interaction);
				// Interaction 3 is rejected before any field is filled in, so showSplash never
				// runs for it.
				if (interaction == 3) {
					if ("".equals(tag))
						splashListener.onFailed("unsupported interaction 3");
					adStateListener.error("cue", "unsupported interaction 3", tag, slotId, "", requestCode);
					return;
				}

				if (interaction == 2) {
					// The package name is stored in a global for later install handling; it
					// outlives this presenter.
					GlobalConstants.JH_INSTALL_PACKAGENAME = adJhDataBean.getPkgname();
				}

				adResponse.setClickUrl(adJhDataBean.getClcUrl());
				adResponse.setAppName(adJhDataBean.getAppName());
				adResponse.setTargetPack(adJhDataBean.getPkgname());
				adResponse.setDownApp(""+interaction);
				callbackUrls = adJhDataBean.getCallbackNoticeUrls();
				clickUrls = adJhDataBean.getClickNoticeUrls();
				GlobalConstants.JH_RW = "" + adJhDataBean.getAdw();
				GlobalConstants.JH_RH = "" + adJhDataBean.getAdh();
				adResponse.setPicUrl(adJhDataBean.getImgSrc());
				adResponse.setDeepLink(adJhDataBean.getDeepLink());
				adResponse.setAdIdJh(adJhDataBean.getAdid());

				String kjAdLogo = adJhDataBean.getAdLogo();
				// A null or empty logo URL becomes "", which Glide is then asked to load as is.
				kjAdLogo = (kjAdLogo == null || kjAdLogo.length() == 0) ? "" : kjAdLogo;
				adResponse.setKjAdLogo(kjAdLogo);

				String kjAdText = adJhDataBean.getAdText();
				kjAdText = (kjAdText == null || kjAdText.length() == 0) ? "" : kjAdText;
				adResponse.setKjAdText(kjAdText);

				// Always "0" here, which keeps the skip view in showSplash.
				adResponse.setAdJump("0");

				showSplash(reqType);
			} else {
				// With no full ad object, the same JSON is read again as an error body.
				AdJhErrorBean errorBean = gson.fromJson(data.toString(), AdJhErrorBean.class);
				if(errorBean != null){
                    // errorMsg reads "code:message"; without a code the whole text is the message.
                    String[] parts = (errorBean.getErrorMsg() != null ? errorBean.getErrorMsg() : "未知错误").split(":", -1);
                    // Only the first two parts are used: "5:a:b" gives code "5" and message "a",
                    // and "timeout" gives code "0" and message "timeout".
                    String errorMsg = parts.length > 1 ? parts[1] : parts[0];
                    String errorCode = parts.length > 1 ? parts[0] : "0";
					if ("".equals(tag))
						splashListener.onFailed(errorMsg);
                    adStateListener.error("cue", errorMsg, tag, slotId, errorCode, requestCode);
                }
			}
		} else {
			// fromJson either threw above or returned null, for example on blank input.
			if ("".equals(tag))
				splashListener.onFailed("返回的数据Gson解析不出");
			adStateListener.error("cue", "返回的数据Gson解析不出", tag, slotId, "0", requestCode);
		}
	}

	private void reportEvent(String appId, String type, String token) {
        // The request parameters are encoded with PayloadCodec and sent with this object as the
        // callback.
        String encodeStr = PayloadCodec.encode(AdRequestHelper.buildRequestParams(activity, "apiData", appId, slotId, type, token));
        AdHttpClient.reportApiData(activity, encodeStr, this);
	}

	private void reportNotice(String eventType, String[] noticeUrls) {
        if ("click".equals(eventType)) {
			// A click also stores "0" under the "jump" key in ConfigPrefs.
			ConfigPrefs.putStringValue(activity, "jump", "0");
		}

		// JH_VD is cleared before every notice report.
		GlobalConstants.JH_VD = "";

        // Uses the global JH_APPID rather than this presenter's appId.
        AdHttpClient.reportUrls(activity, noticeUrls, GlobalConstants.JH_APPID, this);
	}
}
