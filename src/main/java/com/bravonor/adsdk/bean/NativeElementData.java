/*
 * Holds one native ad item and drives its exposure and click reporting as a NativeAdResponse.
 * switch_xxl picks the exposure path. For "kj", recordImpression waits until the view is fully
 * visible, fires the exposure callback, and collects child-view records through recordListener,
 * which sends them as JSON through nativeListener. For "tt", it registers the view with the
 * wrapped TTFeedAd, whose callbacks report shows and clicks. handleClick acts only when no wrapped
 * response is set, starting either a download or AppActivity. Both listeners, nativeUuid and
 * switch_xxl must be set before impressions or clicks, since these paths call the listeners
 * directly.
 */
package com.bravonor.adsdk.bean;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeListener;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.Utils.ViewTreeUtils;
import com.bravonor.adsdk.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class NativeElementData implements NativeAdResponse {
    private int adId;
    private String picUrl;
    private String iconUrl;
    private String adName;
    private String adInfo;
    /**
     * Starts as "" rather than null. The constructor can still store null, which isDownApp() maps
     * back to "".
     */
    private String isDownApp = "";
    private String clickUrl;
    private String appName;
    private String kjAdLogo;
    private String brandName;
    private String targetPack;
    private List<String> picurls;
    private String uuid;
    private String adZoneId;
    private String webUrl;
    private String adMode;
    private String switch_xxl;//广告类型

    /**
     * A wrapped ad object from another source, typed Object. handleClick does nothing while it is
     * set, and the "tt" path uses it only when it is a TTFeedAd.
     */
    private Object nativeResponse;
    /**
     * Buffer of child-view records filled by recordListener and turned into JSON when the closing
     * call arrives.
     */
    private List<Record> allchildAttribute = new ArrayList<>();
    private String appVersionName;
    private String permissions;
    private String privacy;
    private String nativeUuid;
    private int picWidth;
    private int picHeight;
    /**
     * Passed unchanged to download.down, and 0 until setConfirmAgain runs.
     */
    private int confirmAgain;

    /**
     * Both listeners are called directly by recordImpression, recordListener and handleClick, so
     * they must be set before those run.
     */
    private NativeAdListener2 nativeAdListener2;
    private NativeListener nativeListener;

    public NativeElementData() {
    }

    /**
     * Sets twenty fields. switch_xxl, webUrl, adMode, nativeUuid, confirmAgain and both listeners
     * are left for their setters. The parameter list ends with picHeight before picWidth.
     */
    public NativeElementData(int adId, String picUrl, String iconUrl, String adName

            , String adInfo, String isDownApp, String clickUrl,
                             String appName, String kjAdLogo, String brandName, String targetPack,
                             List<String> picurls, String uuid,
                             String adZoneId, Object nativeResponse, String appVersionName, String permissions,
                             String privacy, int picHeight, int picWidth) {
        this.adId = adId;
        this.picUrl = picUrl;
        this.iconUrl = iconUrl;
        this.adName = adName;
        this.adInfo = adInfo;
        this.isDownApp = isDownApp;
        this.clickUrl = clickUrl;
        this.appName = appName;
        this.kjAdLogo = kjAdLogo;
        this.brandName = brandName;
        this.targetPack = targetPack;
        this.picurls = picurls;
        this.uuid = uuid;
        this.adZoneId = adZoneId;
        this.nativeResponse = nativeResponse;
        this.appVersionName = appVersionName;
        this.permissions = permissions;
        this.privacy = privacy;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    @Override
    public String getTitle() {
        return adName;
    }

    @Override
    public String getDesc() {
        return adInfo;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }


    @Override
    public List<String> getPicUrls() {
        return picurls;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public View getView() {
        return null;
    }

    /**
     * True only when part of the view is on screen and the visible rect is at least as tall as the
     * measured height, so the full height shows. Example: a view measured 300 px tall with 200 px
     * visible gives false, and with all 300 px visible gives true.
     */
    public boolean getVisible(View view) {
        Rect rect = new Rect();
        boolean localVisible = view.getLocalVisibleRect(rect);
        return localVisible && rect.height() >= view.getMeasuredHeight();
    }

    @Override
    public void recordImpression(final View view) {
        // A pre-draw listener checks on every frame instead of once, so exposure is caught
        // whenever the view first becomes fully visible.
        view.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // isFirst is shared by every listener this object registers. Once
                                // one listener reports, later listeners skip the check and remove
                                // themselves in the else-if branch.
                                if (view.getVisibility() == View.VISIBLE && view.isShown() && !isFirst) {
                                    //计算显示区域。
                                    if (getVisible(view)) {
                                        // Only "kj" and "tt" set isFirst. For "bd" or any other
                                        // value, the listener is still removed below but isFirst
                                        // stays false, so a later recordImpression call would
                                        // check again.
                                        if ("kj".equals(switch_xxl)) {
                                            isFirst = true;
                                            nativeAdListener2.onADExposed();
                                            // Gathers records from every child view.
                                            // recordListener buffers them and sends the JSON with
                                            // the closing call.
                                            ViewTreeUtils.collectRecords(ViewTreeUtils.getAllChildViews(view), recordListener);
                                        } else if ("bd".equals(switch_xxl)) {
                                        } else if ("tt".equals(switch_xxl)) {
                                            isFirst = true;
                                            // The same one-item list holding only the root view is
                                            // passed as both the click views and the creative
                                            // views, so the whole container is registered for both
                                            // kinds of click.
                                            List<View> clickViewList = new ArrayList<>();
                                            clickViewList.add(view);
                                            //触发创意广告的view（点击下载或拨打电话）
                                            if (getNativeResponse() instanceof TTFeedAd) {
                                                ((TTFeedAd) getNativeResponse()).registerViewForInteraction((ViewGroup) view, clickViewList, clickViewList,
                                                        new TTNativeAd.AdInteractionListener() {
                                                            // Both click callbacks send the same "tt" report
                                                            // with adId 0, uuid "0" and empty data; only the log
                                                            // message differs.
                                                            @Override
                                                            public void onAdClicked(View view, TTNativeAd ad) {
                                                                if (ad != null) {
                                                                    nativeListener.click("tt", 0, "0", "", adZoneId, "xxl", nativeUuid);
                                                                    Log.i("msg", "click1");
                                                                }
                                                            }

                                                            @Override
                                                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                                                if (ad != null) {
                                                                    nativeListener.click("tt", 0, "0", "", adZoneId, "xxl", nativeUuid);
                                                                    Log.i("msg", "click2");
                                                                }
                                                            }

                                                            // Shows on this path are reported from the
                                                            // TTFeedAd's own show callback, not from the
                                                            // visibility check above.
                                                            @Override
                                                            public void onAdShow(TTNativeAd ad) {
                                                                if (ad != null) {
                                                                    nativeListener.show("tt", 0, "0", "", adZoneId, "xxl", nativeUuid);
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                        // Removed only after a fully visible pass, so frames where
                                        // the view is only partly visible keep the listener and
                                        // retry on the next draw.
                                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                                    }
                                } else if (isFirst) {
                                    // Another call has already reported this ad.
                                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                                }
                                // Returning true lets the frame draw; false would cancel it.
                                return true;
                            }
                        });
    }

    /**
     * Shared by all pre-draw listeners and by recordListener. Once it is true, the pre-draw
     * listeners stop reporting exposure for this object.
     */
    private boolean isFirst = false;

    private RecordListener recordListener = new RecordListener() {
        @Override
        public void record(Record record, int size, int total) {
            // Calls where size differs from total are buffered. The call where they are equal is
            // the closing one with no record, and sends the buffer as JSON. Example: with total 3,
            // the records at sizes 0, 1 and 2 are stored, and the call at size 3 sends all three.
            if (size != total) {
                allchildAttribute.add(record);
            } else {
                isFirst = true;
                // Serializes the whole buffer with Gson. With total 0, the very first call is the
                // closing one and sends "[]".
                String data = new Gson().toJson(allchildAttribute);
                // Unlike the "tt" path, this report carries the real adId and uuid together with
                // the record JSON.
                nativeListener.show("kj", adId, uuid, data, adZoneId, "xxl", nativeUuid);
            }
        }
    };

    @Override
    public void handleClick(View view) {
        // Only ads with no wrapped response are handled here. Ads wrapping another source's object
        // get no handling or reporting from this method.
        if (getNativeResponse() == null) {
            if ("1".equals(isDownApp())) {//下载
                // "1" selects a download. Any other value, including the "" that isDownApp()
                // returns for null, opens the click URL in AppActivity. The FileInfo starts with
                // length and finished at 0, uses appName as the file name and brandName as the
                // developer.
                FileInfo fileInfo = new FileInfo(adId, clickUrl, appName, 0, 0, targetPack, brandName, iconUrl, appVersionName, permissions, privacy);
                fileInfo.setMsg(adZoneId, "kj", "xxl");
                download.down(view.getContext(), fileInfo, confirmAgain);
            } else {//网页
                // Passes the click URL and the ad name as extras. NEW_TASK is needed because the
                // view's context may not be an Activity.
                Intent intent = new Intent(view.getContext(), AppActivity.class);
                intent.putExtra("bravonor_adUrl", clickUrl);
                intent.putExtra("bravonor_adTitle", adName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
            // Both callbacks fire after the download or page has been started, in either branch.
            nativeAdListener2.onADClicked();
            nativeListener.click("kj", adId, uuid, "", adZoneId, "xxl", nativeUuid);
        }
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getKjAdLogo() {
        return kjAdLogo;
    }

    //获取品牌名称
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTargetPack() {
        return targetPack;
    }

    public void setTargetPack(String targetPack) {
        this.targetPack = targetPack;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Maps null or empty to "", so handleClick's comparison with "1" never sees null.
     */
    public String isDownApp() {
        if (TextUtils.isEmpty(isDownApp)) {
            return "";
        }
        return isDownApp;
    }

    public Object getNativeResponse() {
        return nativeResponse;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setDownApp(String isDownApp) {
        this.isDownApp = isDownApp;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setNativeAdListener2(NativeAdListener2 nativeAdListener2) {
        this.nativeAdListener2 = nativeAdListener2;
    }

    public void setConfirmAgain(int confirmAgain) {
        this.confirmAgain = confirmAgain;
    }

    /**
     * nativeUuid is sent with every show and click report, from both the "kj" and the "tt" paths.
     */
    public void setNativeUuid(String nativeUuid) {
        this.nativeUuid = nativeUuid;
    }

    public void setNativeListener(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    public String getNativeUuid() {
        return nativeUuid;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    /**
     * Selects the exposure path in recordImpression. Only "kj" and "tt" report anything; "bd" or
     * any other value reports nothing.
     */
    public void setSwitch_xxl(String switch_xxl) {
        this.switch_xxl = switch_xxl;
    }

    @Override
    public String toString() {
        // Leaves out the picture size, app version, permissions, privacy, confirmAgain and the
        // listeners.
        return "NativeElementData{" +
                "adId=" + adId +
                ", picUrl='" + picUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", adName='" + adName + '\'' +
                ", adInfo='" + adInfo + '\'' +
                ", isDownApp='" + isDownApp + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", kjAdLogo='" + kjAdLogo + '\'' +
                ", brandName='" + brandName + '\'' +
                ", targetPack='" + targetPack + '\'' +
                ", picurls=" + picurls +
                ", uuid='" + uuid + '\'' +
                ", adZoneId='" + adZoneId + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", adMode='" + adMode + '\'' +
                ", switch_xxl='" + switch_xxl + '\'' +
                ", nativeResponse=" + nativeResponse +
                ", nativeUuid='" + nativeUuid + '\'' +
                '}';
    }

    /**
     * Callback type that recordImpression passes to ViewTreeUtils.collectRecords through
     * recordListener.
     */
    public interface RecordListener {
        void record(Record record, int size, int total);
    }
}
