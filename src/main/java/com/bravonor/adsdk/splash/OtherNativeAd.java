/*
 * The constructor sends the API-ad request at once, with this object as its callback. A code-13
 * answer is decoded with PayloadCodec and parsed by Gson. Each kept ad is wrapped in a
 * NativeElementData2 that has its own uuid and this zone's listeners, and the list goes to
 * listener.reqSuccess. Each element later calls back into the anonymous listener for show and
 * click, which send notice URLs under code 14 and report to both listeners. Request failures and
 * non-200 answers go through fail(), which takes spareType into account.
 */
package com.bravonor.adsdk.splash;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.KjApiNativeListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.AdRequestBuilder;
import com.bravonor.adsdk.Utils.AndroidUtil;
import com.bravonor.adsdk.Utils.PayloadCodec;
import com.bravonor.adsdk.Utils.UrlRequestHelper;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.activity.AppActivity;
import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.bean.AdKjApiData;
import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.bean.NativeAdResponse2;
import com.bravonor.adsdk.bean.NativeElementData2;
import com.bravonor.adsdk.http.AdHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Native ads of an "api" source: asks the server for the zone's API ads (at most adNum are handed
 * on), then, for a bound ad, fires its show notice URLs on binding and its click notice URLs on a
 * tap, which opens the landing page or downloads the app. Only request code 13 is acted on.
 */
public class OtherNativeAd implements ReqCallBack<String> {
    private Activity mActivity;
    private NativeAdListener2 listener;
    private NativeListener nativeListener;
    private String adZoneId;
    /**
     * The zone id reported to nativeListener and set on each element; adZoneId is used only for
     * the request and the download's FileInfo.
     */
    private String codeZoneId;
    private String type;
    /**
     * The cap on how many ads reach the app.
     */
    private Integer adNum;
    private String spareType;
    private int errorTime;
    /**
     * Passed to download.down when a tap starts a download.
     */
    private int confirmAgain;

    public OtherNativeAd(Activity activity, NativeAdListener2 nativeAdListener2, NativeListener nativeListener, String adZoneId, String codeZoneId, String type, Integer adNum, String spareType, int errorTime, int confirmAgain) {
        mActivity = activity;
        this.listener = nativeAdListener2;
        this.nativeListener = nativeListener;
        this.adZoneId = adZoneId;
        this.codeZoneId = codeZoneId;
        this.type = type;
        this.adNum = adNum;
        this.spareType = spareType;
        this.errorTime = errorTime;
        this.confirmAgain = confirmAgain;
        // AdHttpClient answers on the main thread, so every callback below runs there.
        AdHttpClient.requestApiAd(mActivity, PayloadCodec.encode(AdRequestBuilder.buildReportJson(mActivity, "apiAd", adZoneId, codeZoneId)), this);
    }

    @Override
    public void onReqSuccess(int code, String result) {
        // Only the answer to this object's own request (code 13) is handled; any other code is
        // ignored.
        if (code == 13) {
            AdKjApiData data = new Gson().fromJson(PayloadCodec.decode(result), AdKjApiData.class);
            // Gson returns null for empty input; in that case neither success nor failure is
            // reported.
            if (data == null) {
                return;
            }
            if ("200".equals(data.getCode()) && data.getAdms() != null) {
                // For example, adNum 2 with 5 ads keeps the first 2. subList is a view on the
                // parsed list.
                List<AdKjApiData.AdKjApiItemData> ads = adNum < data.getAdms().size() ? data.getAdms().subList(0, adNum) : data.getAdms();
                List<NativeAdResponse2> aditems = new ArrayList<>();
                for (AdKjApiData.AdKjApiItemData ad : ads) {
                    final NativeElementData2 nativeElementData2 = new NativeElementData2(mActivity, ad, type);
                    // A 32-character hex id that ties this element's show and click reports
                    // together.
                    nativeElementData2.setNative_uuid(UUID.randomUUID().toString().replaceAll("-", ""));
                    nativeElementData2.setNativeAdListener2(listener);
                    nativeElementData2.setNativeElementListener(nativeListener);
                    nativeElementData2.setUnionAdZoneId(codeZoneId);
                    nativeElementData2.setOnKjApiNativeListener(new KjApiNativeListener() {
                        @Override
                        public void onShowKjApiListener(Object ad) {
                            AdKjApiData.AdKjApiItemData item = (AdKjApiData.AdKjApiItemData) ad;
                            // Code 14 marks these notice hits; item's method decides between GET
                            // and POST.
                            UrlRequestHelper.requestUrls(mActivity, item.getCallbackNoticeUrls(), 14, item.getMethod());
                            listener.onADExposed();
                            nativeListener.show(type, AndroidUtil.parseIntOrZero(item.getAdId()), "", "", codeZoneId, "xxl", nativeElementData2.getNative_uuid());
                        }

                        @Override
                        public void onClickKjApiListener(Object ad) {
                            click((AdKjApiData.AdKjApiItemData) ad, nativeElementData2.getNative_uuid());
                        }
                    });
                    aditems.add(nativeElementData2);
                }
                listener.reqSuccess(aditems);
            } else {
                fail(data.getCode() != null ? data.getCode() : "0", data.getMsg() != null ? data.getMsg() : "未知错误");
            }
        }
    }

    /**
     * Order: the click notices are sent first, then a download or the landing page opens, then
     * both listeners hear of the click.
     */
    private void click(AdKjApiData.AdKjApiItemData item, String uuid) {
        String[] clickUrls = item.getClickNoticeUrls();
        // A defined click fills the size of the tapped container into the URLs.
        if (clickUrls != null && "1".equals(item.getIsClickDefine())) {
            // The array is copied so that the item's stored URLs keep their macros, and each tap
            // fills them again.
            clickUrls = clickUrls.clone();
            for (int i = 0; i < clickUrls.length; i++) {
                clickUrls[i] = AdRequestBuilder.replaceAdMacros(clickUrls[i]);
            }
        }
        UrlRequestHelper.requestUrls(mActivity, clickUrls, 14, item.getMethod());
        if ("1".equals(item.getIsDownApp())) {
            String appName = TextUtils.isEmpty(item.getAppName()) ? item.getTargetPack() : item.getAppName();
            // The lengths start at 0; the download fills them later.
            FileInfo fileInfo = new FileInfo(AndroidUtil.parseIntOrZero(item.getAdId()), item.getClickUrl(), appName, 0L, 0L, item.getTargetPack(),
                    item.getBrandName(), item.getIconUrl(), item.getAppVersionName(), item.getPermissions(), item.getPrivacy());
            fileInfo.setAdKjApiItemData(item);
            fileInfo.setMsg(adZoneId, type, "xxl");
            download.down(mActivity, fileInfo, confirmAgain);
        } else {
            // A non-download ad opens its click URL in the SDK's AppActivity.
            Intent intent = new Intent(mActivity, AppActivity.class);
            intent.putExtra("bravonor_adUrl", item.getClickUrl());
            intent.putExtra("bravonor_adTitle", item.getAdName());
            mActivity.startActivity(intent);
        }
        listener.onADClicked();
        nativeListener.click(type, AndroidUtil.parseIntOrZero(item.getAdId()), "", "", codeZoneId, "xxl", uuid);
    }

    @Override
    public void onReqFailed(int code, String msg) {
        if (code == 13) {
            fail("", msg);
        }
    }

    /**
     * code is empty for a request failure; otherwise it is the server's code, or "0" when none is
     * given. nativeListener hears of every failure.
     */
    private void fail(String code, String msg) {
        // Only an empty spareType sends the message to the app.
        if ("".equals(spareType)) {
            listener.reqError(msg);
        }
        nativeListener.error(type, msg, spareType, codeZoneId, code, errorTime);
    }
}
