/*
 * Requests one splash ad as soon as it is constructed and holds the state the splash listeners
 * share. requestAd sends an encoded report through AdHttpClient with this object as callback;
 * onReqSuccess decodes and parses the reply with Gson and routes it to apiListener's load or error
 * path, while onReqFailed routes to the timeout path. showError is the common failure exit for
 * every stage, and the dp layout sizes are kept here for ImageTarget to convert.
 */
package com.bravonor.adsdk.splash;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjApiListener;
import com.bravonor.adsdk.Interface.KjSplashAdListener;
import com.bravonor.adsdk.Interface.KpState;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.ConfigPrefs;
import com.bravonor.adsdk.Utils.DismissCallback;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.SplashCountDown;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdKjApiData;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.http.AdHttpClient;
import com.bravonor.adsdk.view.roundView;

public class SplashAdLoader implements ReqCallBack<String> {
	private int sourceType;
	private String adTag;
	String kpStateId;
	private boolean showErrorToast = false;

	/**
	 * Variant that also reports to a KpState listener and can store errors in preferences instead
	 * of calling onFailed; adTag stays null here.
	 */
	public SplashAdLoader(Activity activity, ViewGroup containerView, roundView roundView, AdStateListener stateListener, KjSplashAdListener splashADListener, String presentSlotId,
			String slotId, String appId, int sourceType, KpState kpStateListener, boolean showErrorToast, String kpStateId, int showType, int downloadType, int clickTarget, int shakeMode)
	{
		this.activity = activity;
		this.closeView = roundView;
		this.containerView = containerView;
		this.stateListener = stateListener;
		this.splashListener = splashADListener;
		this.presentSlotId = presentSlotId;
		this.slotId = slotId;
		this.sourceType = sourceType;
		this.kpStateListener = kpStateListener;
		this.showErrorToast = showErrorToast;
		this.kpStateId = kpStateId;
		this.showType = showType;
		this.downloadType = downloadType;
		this.clickTarget = clickTarget;
		this.shakeMode = shakeMode;

		// Field initializers, including apiListener and the dp defaults, have already run when
		// this request is sent.
		requestAd();
	}

	/**
	 * Variant without a KpState listener: kpStateListener stays null and showErrorToast false, so
	 * errors reach onFailed when apiKey is the empty string.
	 */
	public SplashAdLoader(Activity activity, ViewGroup containerView, roundView roundView, AdStateListener stateListener, KjSplashAdListener splashADListener, String presentSlotId,
			String slotId, String apiKey, String appId, int sourceType,int showType, int downloadType, int clickTarget, int shakeMode) {
		this.activity = activity;
		this.closeView = roundView;
		this.containerView = containerView;
		this.stateListener = stateListener;
		this.splashListener = splashADListener;
		this.presentSlotId = presentSlotId;
		this.slotId = slotId;
		this.adTag = apiKey;
		this.sourceType = sourceType;
		this.showType = showType;
		this.downloadType = downloadType;
		this.clickTarget = clickTarget;
		this.shakeMode = shakeMode;

		requestAd();
	}

	Activity activity;

	roundView closeView;

	RelativeLayout rootLayout;

	AdStateListener stateListener;

	KjSplashAdListener splashListener;

	String slotId, presentSlotId;
	DismissCallback shakeDetector;

	int sidePaddingRight = 30;

	/**
	 * Used for parsing, network, picture and load failures alike.
	 */
	final void showError(String code, String msg) {
		// Serial-parallel mode leaves the container untouched.
		if (containerView != null && !GlobalConstants.isSerialParallel) {
			containerView.removeAllViews();
		}
		// collectionNum drops by one on every failure.
		GlobalConstants.collectionNum--;
		// With the toast flag set, "code:msg" is stored under splashError and onFailed is skipped;
		// otherwise onFailed runs only when adTag is exactly the empty string, so a null adTag
		// reaches neither branch.
		if(showErrorToast){
			ConfigPrefs.putStringValue(activity,"splashError",code+":"+msg);
		}else if("".equals(adTag)){
			splashListener.onFailed(msg);
		}
		// The state report and the KpState error signal are sent in every case.
		stateListener.error("i_"+seat, msg, adTag, slotId, code, sourceType);
		if (kpStateListener!=null)
			kpStateListener.onAdLoaded("error",kpStateId,"");	}

	/**
	 * Set once the first ad item is accepted; nothing here resets it.
	 */
	boolean loaded = false;
	ViewGroup containerView;
	AdKjApiData adData;
	AdKjApiData.AdKjApiItemData adItem;
	KpState kpStateListener;

	/**
	 * Cleared by the first shake that counts as a click.
	 */
	boolean shakeEnabled = true;
	String seat = "";

	/**
	 * 底部按钮的尺寸和边距（dp）
	 */
	int showType;
	int downloadType;
	int clickTarget;
	int shakeMode;
	int buttonHeight = 60;
	int bottomMargin = 55;
	int sidePaddingLeft = 30;

	/**
	 * Side effect: a gone activity also cancels the countdown, so callers can simply return.
	 */
	final boolean isActivityUnavailable() {
		if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
			SplashCountDown.cancelCountDown();
			return true;
		}
		return false;
	}

	private void requestAd() {
		if (isActivityUnavailable()){
			return;
		}

		TextView logotxt = new TextView(activity);
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,activity.getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,activity.getResources().getDisplayMetrics());

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
		logotxt.setLayoutParams(rl);
		rootLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rootRl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootRl);


		// The body is encoded with PayloadCodec and the reply later decoded with the same class;
		// the answer arrives in onReqSuccess or onReqFailed.
		AdHttpClient.requestApiAd(activity, PayloadCodec.encode(AdRequestBuilder.buildReportJson(activity, "apiAd", presentSlotId, slotId)), this);
	}

	final void resetShake() {
		// Only the shake configuration has a detector to stop; taps call this too.
		if (showType != 1 && shakeMode == 1 && shakeDetector != null) {
			shakeDetector.stop();
		}
	}

	/**
	 * Public and assigned by field initializer, so it exists before either constructor calls
	 * requestAd.
	 */
	public KjApiListener apiListener = new ApiListener(this);

	@Override
	public void onReqSuccess(int code, String result) {
		// Replies carrying any code other than 13 are ignored.
		if (code == 13) {
			if (isActivityUnavailable()) {
				return;
			}
			Gson gson = new Gson();
			// The adData field is set in onAdLoadSucessApi. An answer Gson cannot parse leaves
			// response null.
			AdKjApiData response = null;
			try {
				response = gson.fromJson(PayloadCodec.decode(result), AdKjApiData.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (response != null) {
				// Only code "200" counts as success; other replies keep the server's code and
				// message, defaulting to "0" and a fixed message when absent.
				if ("200".equals(response.getCode())) {
					// Stored before onAdLoadSucessApi runs, so every report tag built later uses
					// the server's seat.
					seat = response.getSeat();
					apiListener.onAdLoadSucessApi(response);
				} else {
					String errorCode = response.getCode() != null ? response.getCode() : "0";
					String errorMsg = response.getMsg() != null ? response.getMsg() : "未知错误";
					apiListener.onAdErrorApi(errorCode, errorMsg);
				}
			} else {
				// An unparsable reply is reported with code "0".
				apiListener.onAdErrorApi("0", "返回的数据Gson解析不出");
			}

		}
	}

	public boolean isLoaded() {

		return loaded;

	}

	@Override
	public void onReqFailed(int code, String msg) {
		// A failed request is treated as a timeout, which showError reports with code "500".
		if (code == 13) {
			if (apiListener != null)
				apiListener.onAdTimeoutApi(msg);
		}
	}
}
