/*
 * Receives the parsed ad reply for a splash slot and turns it into screen content and click
 * handling. onAdLoadSucessApi keeps the first ad item on the shared SplashAdLoader and, outside
 * split and serial-parallel modes, calls onAdShowApi directly. onAdShowApi sizes and attaches a
 * fresh root layout, then hands the picture to Glide with an ImageTarget, which builds the rest.
 * Taps and shakes both end in onAdClickApi, which reports, opens the ad and dismisses the splash.
 */
package com.bravonor.adsdk.splash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bravonor.adsdk.Interface.KjApiListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AndroidUtil;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.Utils.UrlRequestHelper;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.bean.AdKjApiData;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.global.GlobalConstants;

class ApiListener implements KjApiListener {
	/**
	 * Shared state holder; every callback reads and writes its fields rather than keeping state of
	 * its own.
	 */
	final SplashAdLoader loader;

	ApiListener(SplashAdLoader loader) {
		this.loader = loader;
	}

	/**
	 * Used by ImageTarget to make the chosen view (button, shake tip or whole container) trigger
	 * onAdClickApi through ClickListener.
	 */
	final void bindClick(View v) {
		v.setOnClickListener(new ClickListener(this));
	}

	@Override
	public void onAdLoadSucessApi(AdKjApiData adKjApiData) {
		// Network replies can arrive after the activity has gone; the check also cancels the
		// countdown in that case.
		if (loader.isActivityUnavailable()) {
			return;
		}

		loader.adData = adKjApiData;
		// Only the first ad item is used; a null or empty list, or a null first item, ends in
		// showError with an empty code.
		if (loader.adData.getAdms() != null && loader.adData.getAdms().size() > 0 && loader.adData.getAdms().get(0) != null) {
			loader.adItem = loader.adData.getAdms().get(0);
			// In serial-parallel mode neither onADLoaded nor the automatic show is issued from
			// here; IS_LOADSHOW_SPLIT alone also holds back the show.
			if (!GlobalConstants.isSerialParallel)
				loader.splashListener.onADLoaded();
			loader.loaded = true;
			if (loader.kpStateListener!=null)
				loader.kpStateListener.onAdLoaded("success",loader.kpStateId,"");
			if(!GlobalConstants.IS_LOADSHOW_SPLIT && !GlobalConstants.isSerialParallel){
				loader.apiListener.onAdShowApi(null,null);
			}
		} else {
			loader.showError("", "暂无广告数据");
		}
	}

	@Override
	public void onAdTimeoutApi(String msg) {
		loader.showError("500", msg);
	}

	@Override
	public void onAdErrorApi(String code, String msg) {
		loader.showError(code, msg);
	}

	@Override
	public void onAdShowApi(ViewGroup viewGroup, Object obj) {

		if (loader.isActivityUnavailable()) {
			return;
		}
		// splashH is measured again while it is 0 or still equals the fallback Height: a container
		// measuring 1800 sets 1800 and keeps it, while one measuring 0 sets Height and is measured
		// again on the next show.
		if (GlobalConstants.splashH == 0 || GlobalConstants.splashH == GlobalConstants.Height){
			GlobalConstants.splashH = loader.containerView.getMeasuredHeight();
			if (GlobalConstants.splashH == 0)
				GlobalConstants.splashH = GlobalConstants.Height;
		}
		// Clears any earlier ad before the new root, sized Width by splashH, is added.
		loader.containerView.removeAllViews();

		loader.rootLayout = new RelativeLayout(loader.activity);
		RelativeLayout.LayoutParams rootRl = new RelativeLayout.LayoutParams(GlobalConstants.Width, GlobalConstants.splashH);
		loader.rootLayout.setLayoutParams(rootRl);
		if (loader.rootLayout.getParent() != null)
			((ViewGroup) loader.rootLayout.getParent()).removeAllViews();
		loader.containerView.addView(loader.rootLayout);

		// An empty picture URL fails the whole show; nothing else is drawn.
		if (loader.adItem != null && !TextUtils.isEmpty(loader.adItem.getPicUrl())) {
			String picUrl = loader.adItem.getPicUrl();
			if (loader.isActivityUnavailable()) {
				return;
			}
			Glide.with(loader.activity).asBitmap().load(picUrl).into(new ImageTarget(this));
		} else {
			loader.showError("0", "图片地址为空");
		}

	}

	@Override
	public void onAdClickApi(Object obj) {
		// Stop the auto-close countdown so it cannot dismiss the splash again after this click.
		if (!SplashCountDown.isFinished()) {
			SplashCountDown.cancelCountDown();
		}
		if (loader.adItem.getClickNoticeUrls() != null && loader.adItem.getClickNoticeUrls().length > 0) {
			// When isClickDefine is "1" the current ad size is written to KJ_API_WIDTH and
			// KJ_API_HEIGHT before each click URL goes through replaceAdMacros; otherwise the URLs
			// are sent as received.
			if (loader.adItem.getIsClickDefine().equals("1")) {
				GlobalConstants.KJ_API_WIDTH = GlobalConstants.Width;
				GlobalConstants.KJ_API_HEIGHT = GlobalConstants.splashH;
				String[] clickUrl = new String[loader.adItem.getClickNoticeUrls().length];
				for(int i =0;i<loader.adItem.getClickNoticeUrls().length;i++){
					clickUrl[i]= AdRequestBuilder.replaceAdMacros(loader.adItem.getClickNoticeUrls()[i]);
				}
				UrlRequestHelper.requestUrls(loader.activity, clickUrl, 14, loader.adItem.getMethod());
			} else {
				UrlRequestHelper.requestUrls(loader.activity, loader.adItem.getClickNoticeUrls(), 14, loader.adItem.getMethod());
			}
		}
		// Download ads need a target package, and the app name falls back to that package; with an
		// empty package nothing is opened, yet the click is still reported below.
		if("1".equals(loader.adItem.getIsDownApp())){
			if (!TextUtils.isEmpty(loader.adItem.getTargetPack())) {
				String appName = TextUtils.isEmpty(loader.adItem.getAppName()) ? loader.adItem.getTargetPack() : loader.adItem.getAppName();
				FileInfo fileInfo = new FileInfo(AndroidUtil.parseIntOrZero(loader.adData.getId()), loader.adItem.getClickUrl(), appName, 0L, 0L, loader.adItem.getTargetPack(),
						loader.adItem.getBrandName(), loader.adItem.getIconUrl(), loader.adItem.getAppVersionName(), loader.adItem.getPermissions(), loader.adItem.getPrivacy());
				fileInfo.setAdKjApiItemData(loader.adItem);
				fileInfo.setMsg(loader.presentSlotId,"i_"+loader.seat,"splash");
				download.down(loader.activity, fileInfo, loader.downloadType);
			}
		}else {
			// Any other ad opens its click URL and name in AppActivity, with NEW_TASK added to the
			// intent flags.
			Intent intent = new Intent(loader.activity, AppActivity.class);
			intent.putExtra("bravonor_adUrl", loader.adItem.getClickUrl());
			intent.putExtra("bravonor_adTitle", loader.adItem.getAdName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loader.activity.startActivity(intent);
		 }

		// Click, then dismiss, then the state report tagged "i_" plus seat, whichever branch ran
		// above.
		loader.splashListener.onAdClick();
		loader.splashListener.onAdDismiss();
		// adId must be a decimal integer string, since Integer.parseInt throws on anything else.
		loader.stateListener.click("i_"+loader.seat, loader.slotId, "splash", Integer.parseInt(loader.adItem.getAdId()));
	}

}
