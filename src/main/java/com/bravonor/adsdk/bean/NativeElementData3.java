/*
 * Adapts one native ad object from any of several ad libraries to NativeAdResponse2, using the
 * union-type string given at construction to decide how it is read. Each getter switches on
 * unionType and casts nativeResponse to that library's type, falling back to "", 0, null or false.
 * Tags accepted by AndroidUtil.containsApi are read as AdKjApiData.AdKjApiItemData. bindAdToView
 * installs impression and click tracking that calls the listeners from the setters, so those
 * setters are expected to run first. bindMediaView puts a video view into a KjMediaView and relays
 * playback events. The api-item path also writes touch and size data into static GlobalConstants
 * fields.
 */
package com.bravonor.adsdk.bean;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bravonor.adsdk.Interface.AdStateListener;
import com.bravonor.adsdk.Interface.KjApiNativeListener;
import com.bravonor.adsdk.Interface.KjInterstitialADListener;
import com.bravonor.adsdk.Interface.NativeAdMediaListener;
import com.bravonor.adsdk.Utils.AndroidUtil;
import com.bravonor.adsdk.Utils.StringUtils;
import com.bravonor.adsdk.Utils.SdkUtils;
import com.bravonor.adsdk.nativead.AdmBean;
import com.bravonor.adsdk.nativead.AdmNativeResponse;
import com.bravonor.adsdk.nativead.PengTaiAdHandler;
import com.bravonor.adsdk.global.GlobalConstants;
import com.bravonor.adsdk.view.KjMediaView;
import com.bravonor.adsdk.view.KjNativeAdContainer;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance wraps exactly one ad response; unionType has no setter and is assigned only in the
 * constructor, so every method takes the same branch for the object's whole life.
 */
public class NativeElementData3 implements NativeAdResponse2 {
    /**
     * Created only by the XNativeView branch of bindMediaView; until then it stays null, which
     * destroy, pauseVideo and resumeVideo check before calling stop, pause or resume on it.
     */
    private XNativeView xNativeView;
    private Context context;
    /**
     * Its runtime class has to match unionType, because each branch casts it without an instanceof
     * check: "tt" expects TTFeedAd, "ks" KsNativeAd, "bd" NativeResponse, "kj" NativeElementData
     * and "pt" AdmNativeResponse. A mismatch throws ClassCastException in the first method that
     * casts it.
     */
    private Object nativeResponse;

    /**
     * May stay null: every relayed video callback checks it first, so events that arrive before
     * setNativeADMediaListener is called are dropped rather than queued.
     */
    private NativeAdMediaListener nativeAdMediaListener;

    /**
     * A null nativeResponse is accepted and makes every getter return its default and both bind
     * methods return at once; when it is non-null, unionType must not be null, since a switch on a
     * null String throws NullPointerException.
     */
    public NativeElementData3(Context context, Object nativeResponse, String unionType) {

        this.context = context;
        this.nativeResponse = nativeResponse;
        this.unionType = unionType;
    }

    private String unionType;

    /**
     * The zone id becomes the second argument of each adStateListener show and click report made
     * from bindAdToView; if this is never called, those reports carry null.
     */
    public void setUnionAdZoneId(String unionAdZoneId) {
        UnionAdZoneId = unionAdZoneId;
    }

    private String UnionAdZoneId;

    /**
     * Receives onAdShow and onAdClick from the library interaction callbacks in bindAdToView;
     * those callbacks call it without a null check, so it has to be set before the ad is bound and
     * shown.
     */
    private KjInterstitialADListener kjInterstitialADListener;
    /**
     * Gets the show and click reports, each made of a type string, the zone id, the literal
     * "inScreen" and 0; like kjInterstitialADListener it is called without a null check.
     */
    private AdStateListener adStateListener;
    /**
     * Used only on the api-item path of bindAdToView; if it is null there, binding returns before
     * any show report is sent or any touch or click listener is installed.
     */
    private KjApiNativeListener kjApiNativeListener;
    /**
     * Used only to report a show at bind time and a click on the container; both uses check it for
     * null, so leaving it unset simply skips those reports.
     */
    private PengTaiAdHandler pengTaiNativeResponse;

    public void setPengTaiNativeResponse(PengTaiAdHandler pengTaiNativeResponse) {
        this.pengTaiNativeResponse = pengTaiNativeResponse;
    }

    public void setKjInterstitialADListener(KjInterstitialADListener kjInterstitialADListener) {
        this.kjInterstitialADListener = kjInterstitialADListener;
    }

    public void setAdStateListener(AdStateListener adStateListener) {
        this.adStateListener = adStateListener;
    }

    public void setOnKjApiNativeListener(KjApiNativeListener listener) {
        this.kjApiNativeListener = listener;
    }

    /**
     * Only "tx", "kj", "bd", "ks" and api-item types can yield a name; "tt" and "pt" have no case,
     * reach default and end at "" unless containsApi accepts them. The "bd" and "ks" branches pass
     * on the library value as is, so they can return null, while "kj" and api items map null to
     * "".
     */
    @Override
    public String getAppName() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    if (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1)
                        return "";
                    // A null app-info object breaks out of the switch instead of returning, so the
                    // method ends at the final return of "".
                    if (((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null)
                        return ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getAppName();
                    break;
                case "kj":
                    return (((NativeElementData) nativeResponse).getAppName() != null) ? ((NativeElementData) nativeResponse).getAppName() : "";
                case "bd":
                    return ((NativeResponse) nativeResponse).getBrandName();
                case "ks":
                    return ((KsNativeAd) nativeResponse).getAppName();
                default:
                    // containsApi decides whether a tag without its own case is an api item; when
                    // it returns false, control leaves the switch and the method returns "".
                    if (AndroidUtil.containsApi(unionType))
                        return (((AdKjApiData.AdKjApiItemData) nativeResponse).getAppName() != null) ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppName() : "";

            }

        }

        return "";
    }


    /**
     * Only NativeResponse and api items carry a logo URL; "tx", "kj", "tt" and "pt" return ""
     * directly, and "ks", having no case, reaches default and gets "" unless containsApi accepts
     * it.
     */
    @Override
    public String getAdLogoUrl() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getAdLogoUrl();
                case "tx":
                case "kj":
                case "tt":
                case "pt":
                    return "";
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAlliedLogo();
            }

        }

        return "";
    }

    /**
     * Same branch layout as getAppName, reading the version name instead; "tx" again depends on
     * getAppMiitInfo being non-null, and only "kj" and api items replace a null version with "".
     */
    @Override
    public String getAppVersion() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "tx":
                    if (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1)
                        return "";
                    if (((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null)
                        return ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getVersionName();
                    break;
                case "kj":
                    return (((NativeElementData) nativeResponse).getAppVersionName() != null) ? ((NativeElementData) nativeResponse).getAppVersionName() : "";
                case "bd":
                    return ((NativeResponse) nativeResponse).getAppVersion();
                case "ks":
                    return ((KsNativeAd) nativeResponse).getAppVersion();
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return (((AdKjApiData.AdKjApiItemData) nativeResponse).getAppVersionName() != null) ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppVersionName() : "";

            }

        }

        return "";
    }

    /**
     * The description comes from each library's own text field; for "ks" this is getAdDescription,
     * the same call getTitle makes, so title and description are equal for that type.
     */
    @Override
    public String getDesc() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getDesc();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getDesc();
                case "kj":
                    return ((NativeElementData) nativeResponse).getDesc();
                case "ks":
                    return ((KsNativeAd) nativeResponse).getAdDescription();
                case "tt":
                    return ((TTFeedAd) nativeResponse).getDescription();
                case "pt":
                    // getAdmBean is dereferenced at once, so an AdmNativeResponse must hold a
                    // bean; only the asset list and its first entry are checked for null.
                    AdmBean admBean = ((AdmNativeResponse) nativeResponse).getAdmBean();
                    // For "pt", the title text of asset 0 serves as the description. Each link is
                    // checked in turn: list non-null, at least one entry, entry non-null, title
                    // non-null, text non-empty; any failure breaks out and yields "". A first
                    // asset whose title text is empty therefore also gives "".
                    if (admBean.getAssets() != null && admBean.getAssets().size() > 0 && admBean.getAssets().get(0) != null
                            && admBean.getAssets().get(0).getTitle() != null
                            && !TextUtils.isEmpty(admBean.getAssets().get(0).getTitle().getText())) {
                        return admBean.getAssets().get(0).getTitle().getText();
                    }
                    break;
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAdInfo();
            }

        }

        return "";
    }

    @Override
    public String getDeveloper() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getPublisher();
                case "tx":
                    if (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1)
                        return "";
                    if (((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null)
                        return ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getAuthorName();
                    break;
                case "kj":
                    return (((NativeElementData) nativeResponse).getBrandName() != null) ? ((NativeElementData) nativeResponse).getBrandName() : "";
                case "ks":
                    return ((KsNativeAd) nativeResponse).getCorporationName();
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return (((AdKjApiData.AdKjApiItemData) nativeResponse).getBrandName() != null) ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getBrandName() : "";

            }
        }

        return "";
    }

    /**
     * Icon sources differ per type; for "tt" getIcon() is dereferenced without a check, so a
     * TTFeedAd without an icon object throws NullPointerException here instead of returning "".
     */
    @Override
    public String getIconUrl() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getIconUrl();
                case "kj":
                    return ((NativeElementData) nativeResponse).getIconUrl();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getIconUrl();
                case "ks":
                    return ((KsNativeAd) nativeResponse).getAppIconUrl();
                case "tt":
                    return ((TTFeedAd) nativeResponse).getIcon().getImageUrl();
                case "pt":
                    AdmBean admBean = ((AdmNativeResponse) nativeResponse).getAdmBean();
                    // For "pt" the icon is the image of asset 1, the second entry, so the list
                    // needs at least two entries: with a single asset the size > 1 test fails and
                    // the method returns "" even if that asset has an image.
                    if (admBean.getAssets() != null && admBean.getAssets().size() > 1 && admBean.getAssets().get(1) != null
                            && admBean.getAssets().get(1).getImg() != null
                            && !TextUtils.isEmpty(admBean.getAssets().get(1).getImg().getUrl())) {
                        return admBean.getAssets().get(1).getImg().getUrl();
                    }
                    break;
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return ((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl();

            }

        }

        return "";
    }

    /**
     * For "ks" and "tt" only the first entry of the image list is used, and a null or empty list
     * gives ""; "pt" has no case here, so it reaches default and gets "" unless containsApi
     * accepts it.
     */
    @Override
    public String getImgUrl() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getImageUrl();
                case "kj":
                    return ((NativeElementData) nativeResponse).getPicUrl();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getImgUrl();
                case "ks":
                    return (((KsNativeAd) nativeResponse).getImageList() != null && ((KsNativeAd) nativeResponse).getImageList().size() > 0) ? ((KsNativeAd) nativeResponse).getImageList().get(0).getImageUrl() : "";
                case "tt":
                    return (((TTFeedAd) nativeResponse).getImageList() != null && ((TTFeedAd) nativeResponse).getImageList().size() > 0) ? ((TTFeedAd) nativeResponse).getImageList().get(0).getImageUrl() : "";
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl();

            }

        }

        return "";

    }

    /**
     * Only "bd", "kj", "tx" and api items report a height; other types, including "ks", "tt" and
     * "pt" unless containsApi accepts them, return 0, which a caller cannot tell apart from a real
     * zero height.
     */
    @Override
    public int getMainPicHeight() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getMainPicHeight();
                case "kj":
                    return ((NativeElementData) nativeResponse).getPicHeight();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getPictureHeight();
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicHeight();

            }

        }

        return 0;
    }

    /**
     * Mirrors getMainPicHeight: the same four sources, and 0 for any type without a branch.
     */
    @Override
    public int getMainPicWidth() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getMainPicWidth();
                case "kj":
                    return ((NativeElementData) nativeResponse).getPicWidth();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getPictureWidth();
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicWidth();
            }

        }

        return 0;
    }

    /**
     * Unlike the string getters this returns null when nothing is found, including for a null
     * response, for "pt" and for tags containsApi rejects. "bd", "kj" and "tx" return the
     * library's list as given, while "ks", "tt" and api items get a newly built list.
     */
    @Override
    public List<String> getMultiPicUrls() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getMultiPicUrls();
                case "kj":
                    return ((NativeElementData) nativeResponse).getPicUrls();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getImgList();
                case "ks":
                    // Copies every image URL from the KsNativeAd list in order into a new list; a
                    // non-null but empty list gives an empty result, while a null list breaks out
                    // and ends at return null.
                    List<String> urlsKs = new ArrayList<String>();
                    if (((KsNativeAd) nativeResponse).getImageList() != null) {
                        for (int i = 0; i < ((KsNativeAd) nativeResponse).getImageList().size(); i++) {
                            urlsKs.add(((KsNativeAd) nativeResponse).getImageList().get(i).getImageUrl());
                        }

                        return urlsKs;

                    }

                    break;
                case "tt":
                    // Same copy as the "ks" branch, for TTFeedAd images: three images yield a
                    // three-element list in the same order.
                    List<String> urlsTt = new ArrayList<String>();
                    if (((TTFeedAd) nativeResponse).getImageList() != null) {
                        for (int i = 0; i < ((TTFeedAd) nativeResponse).getImageList().size(); i++) {
                            urlsTt.add(((TTFeedAd) nativeResponse).getImageList().get(i).getImageUrl());
                        }

                        return urlsTt;

                    }

                    break;
                case "pt":
                    break;

                default:
                    if (AndroidUtil.containsApi(unionType)) {
                        // An api item's list depends on its apiModeType: "0" yields its picUrl
                        // alone, "1" or "2" its iconUrl alone, "3" all picurls entries; an empty
                        // or any other mode gives null. For example, mode "2" with iconUrl set
                        // gives a one-element list holding that icon URL.
                        if (!TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                            if ("0".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                                // An empty single URL returns null rather than an empty list, so
                                // callers have to handle null for this type as well.
                                if (TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl()))
                                    return null;
                                ArrayList<String> urlsApi = new ArrayList<>();
                                urlsApi.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl());
                                return urlsApi;
                            } else if ("1".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()) || "2".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                                if (TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl()))
                                    return null;
                                ArrayList<String> urlsApi = new ArrayList<>();
                                urlsApi.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl());
                                return urlsApi;
                            } else if ("3".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                                // Mode "3" copies the picurls array in order, so an array of
                                // length 3 becomes a 3-element list; a null or zero-length array
                                // drops through to return null.
                                if (((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls() != null &&
                                        ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls().length > 0) {
                                    ArrayList<String> urlsApi = new ArrayList<>();

                                    for (int i = 0; i < ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls().length; i++) {
                                        urlsApi.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls()[i]);
                                    }

                                    return urlsApi;
                                }
                            }


                        }

                        // Reached for an api item whose mode is empty, unknown, or "3" without
                        // pictures.
                        return null;
                    }


            }

        }

        return null;
    }

    /**
     * For "ks" the title is the ad description, and "pt" always returns "" here even though
     * getDesc reads a title asset for that type.
     */
    @Override
    public String getTitle() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getTitle();
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).getTitle();
                case "kj":
                    return ((NativeElementData) nativeResponse).getTitle();
                case "ks":
                    return ((KsNativeAd) nativeResponse).getAdDescription();
                case "tt":
                    return ((TTFeedAd) nativeResponse).getTitle();
                case "pt":
                    return "";
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAdName();

            }

        }

        return "";
    }

    /**
     * Each type marks an app ad differently: NativeResponse when getAdActionType() is 2, TTFeedAd
     * when getInteractionType() is 4, KsNativeAd when it has a non-empty app name,
     * NativeElementData and api items when their download flag is the string "1", and "pt" always.
     * A null response or unmatched type gives false.
     */
    @Override
    public boolean isAppAd() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getAdActionType() == 2;
                case "tx":
                    return ((NativeUnifiedADData) nativeResponse).isAppAd();
                case "kj":
                    return "1".equals(((NativeElementData) nativeResponse).isDownApp());
                case "ks":
                    return StringUtils.isNotEmpty(((KsNativeAd) nativeResponse).getAppName());
                case "tt":
                    return (((TTFeedAd) nativeResponse).getInteractionType() == 4);
                case "pt":
                    return true;
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return "1".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getIsDownApp());

            }

        }

        return false;
    }

    /**
     * Returns a permissions link or text per type; "tx" needs a non-null getAppMiitInfo, "bd" and
     * "ks" return the library value unchanged, and "kj" and api items replace null with "".
     */
    @Override
    public String getPermissions() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getAppPermissionLink();
                case "tx":
                    if (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1)
                        return "";
                    if (((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null)
                        return ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getPermissionsUrl();
                    break;
                case "kj":
                    return (((NativeElementData) nativeResponse).getPermissions() != null) ? ((NativeElementData) nativeResponse).getPermissions() : "";
                case "ks":
                    return ((KsNativeAd) nativeResponse).getPermissionInfoUrl();
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return (((AdKjApiData.AdKjApiItemData) nativeResponse).getPermissions() != null) ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getPermissions() : "";

            }

        }

        return "";
    }

    /**
     * Same shape as getPermissions, reading privacy links or text instead, with the same null
     * handling per type.
     */
    @Override
    public String getPrivacy() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    return ((NativeResponse) nativeResponse).getAppPrivacyLink();
                case "tx":
                    if (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1) {
                        return "";
                    }
                    if (((NativeUnifiedADData) nativeResponse).getAppMiitInfo() != null) {
                        return ((NativeUnifiedADData) nativeResponse).getAppMiitInfo().getPrivacyAgreement();
                    }
                    break;
                case "kj":
                    return (((NativeElementData) nativeResponse).getPrivacy() != null) ? ((NativeElementData) nativeResponse).getPrivacy() : "";
                case "ks":

                    return ((KsNativeAd) nativeResponse).getAppPrivacyUrl();
                default:
                    if (AndroidUtil.containsApi(unionType))
                        return (((AdKjApiData.AdKjApiItemData) nativeResponse).getPrivacy() != null) ? ((AdKjApiData.AdKjApiItemData) nativeResponse).getPrivacy() : "";
            }

        }

        return "";
    }


    /**
     * Only stores the listener; it takes effect through the callbacks that bindMediaView installs,
     * which read this field each time they fire, so it can be set before or after binding.
     */
    @Override
    public void setNativeADMediaListener(NativeAdMediaListener listener) {
        this.nativeAdMediaListener = listener;
    }


    /**
     * Maps a library's pattern or mode number to a label: "NATIVE_LARGE_IMAGE", "video" or "",
     * with "" also for any value not listed.
     */
    @Override
    public String getMaterialType() {
        // Stays "" throughout; it is the fallback for each path that finds no specific label.
        String materialType = "";
        if (nativeResponse != null) {
            if ("".equals(unionType)) {
                switch (((NativeUnifiedADData) nativeResponse).getAdPatternType()) {
                    case 1:
                        return "NATIVE_LARGE_IMAGE";
                    case 2:
                        return "video";
                    case 3:
                    case 4:
                        return "";
                }
            } else if ("".equals(unionType)) {
                return materialType;
            } else if ("".equals(unionType)) {
                return ((NativeResponse) nativeResponse).getAdMaterialType();
            } else if ("".equals(unionType)) {
                return "";
            } else if ("".equals(unionType)) {
                switch (((KsNativeAd) nativeResponse).getMaterialType()) {
                    case 1:
                        return "video";
                    case 2:
                        return "";
                    case 3:
                        return "";
                }
            } else if ("tt".equals(unionType)) {
                // TTFeedAd image mode 3 gives "NATIVE_LARGE_IMAGE" and 5 gives "video"; modes 2
                // and 4 return "" directly, and any other mode leaves the switch and ends at the
                // final return of "".
                switch (((TTFeedAd) nativeResponse).getImageMode()) {
                    case 2:
                        return "";
                    case 3:
                        return "NATIVE_LARGE_IMAGE";
                    case 4:
                        return "";
                    case 5:
                        return "video";
                }
            } else {
                // Types that reach this else are read as api items only if containsApi accepts
                // them; apiModeType "0" is the only mode labelled "NATIVE_LARGE_IMAGE", and every
                // other mode, including an empty one, gives "".
                if (AndroidUtil.containsApi(unionType)) {
                    if (TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                        return "";
                    }
                    if ("0".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                        return "NATIVE_LARGE_IMAGE";
                    }
                    if ("1".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()) || "2".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                        return "";
                    }
                    if ("3".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                        return "";
                    }
                }
            }

        }
        return materialType;
    }

    /**
     * Registers tracking on parent for the wrapped ad. Each call installs its listeners anew, and
     * show reports made at bind time, such as the api item's onShowKjApiListener, are sent again
     * on every call.
     */
    @Override
    public void bindAdToView(KjNativeAdContainer parent, FrameLayout.LayoutParams layoutParams, List<View> clickViews) {

        // With no response nothing is registered, so no show or click is ever reported for this
        // container.
        if (nativeResponse == null) {
            return;
        }

        if ("".equals(unionType)) {
            ((NativeUnifiedADData) nativeResponse).bindAdToView(context, parent, layoutParams, clickViews);
        } else if ("".equals(unionType)) {
            ((NativeElementData) nativeResponse).recordImpression(parent);
            // The impression is recorded once at bind time, before any click listener exists; a
            // click then forwards the tapped view to NativeElementData.handleClick.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((NativeElementData) nativeResponse).handleClick(view);
                }
            });


        } else if ("".equals(unionType)) {
            // The container's own click listener calls handleClick with true, alongside the
            // interaction listener registered just below.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((NativeResponse) nativeResponse).handleClick(view, true);
                }
            });
            ((NativeResponse) nativeResponse).registerViewForInteraction(parent, new NativeResponse.AdInteractionListener() {

                @Override
                public void onADExposed() {
                    // Show reports are sent only from the exposure callback, so they depend on the
                    // library deciding the view was exposed; both listeners are called without
                    // null checks.
                    kjInterstitialADListener.onAdShow();
                    adStateListener.show("", UnionAdZoneId, "inScreen", 0);

                }

                @Override
                public void onADExposureFailed(int reason) {

                }

                @Override
                public void onADStatusChanged() {

                }



                @Override
                public void onAdClick() {
                    // A click notifies both listeners; onAdUnionClick and the exposure-failure and
                    // status callbacks have empty bodies and report nothing.
                    kjInterstitialADListener.onAdClick();
                    adStateListener.click("", UnionAdZoneId, "inScreen", 0);

                }

                @Override
                public void onAdUnionClick() {

                }
            });
        } else if ("".equals(unionType)) {

            ((KsNativeAd) nativeResponse).registerViewForInteraction(parent, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    // KsNativeAd click and show events are forwarded to both listeners in the same
                    // way as the other libraries, with an empty type string in the reports.
                    kjInterstitialADListener.onAdClick();
                    adStateListener.click("", UnionAdZoneId, "inScreen", 0);

                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    kjInterstitialADListener.onAdShow();
                    adStateListener.show("", UnionAdZoneId, "inScreen", 0);

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {

                    return false;
                }
            });
        } else if ("tt".equals(unionType)) {
            ((TTFeedAd) nativeResponse).registerViewForInteraction(parent, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    // TTFeedAd receives clickViews as both its click views and its creative click
                    // views; either click callback sends the same pair of reports, tagged "tt".
                    kjInterstitialADListener.onAdClick();
                    adStateListener.click("tt", UnionAdZoneId, "inScreen", 0);

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    kjInterstitialADListener.onAdClick();
                    adStateListener.click("tt", UnionAdZoneId, "inScreen", 0);

                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    // The show is reported when the library fires onAdShow, not at bind time; both
                    // listeners are dereferenced here without null checks.
                    kjInterstitialADListener.onAdShow();
                    adStateListener.show("tt", UnionAdZoneId, "inScreen", 0);
                }
            });
        } else if ("".equals(unionType)) {
            // The show is reported at bind time, not when the view becomes visible, and a click
            // report is made on every tap of parent.
            if (pengTaiNativeResponse != null)
                pengTaiNativeResponse.reportShow();
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pengTaiNativeResponse != null)
                        pengTaiNativeResponse.reportClick();

                }
            });
        } else {
            // Api items are bound only when containsApi accepts the tag; otherwise the method ends
            // with nothing attached.
            if (AndroidUtil.containsApi(unionType)) {
                if (kjApiNativeListener == null) return;
                // The show is reported immediately on binding by passing the item to the listener,
                // so binding the same item twice reports two shows.
                kjApiNativeListener.onShowKjApiListener((AdKjApiData.AdKjApiItemData) nativeResponse);
                // Touch events are only recorded; returning false leaves the event unconsumed, so
                // the view's normal handling still runs and the click listener below fires after
                // ACTION_UP.
                parent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        onTouchSplash(view, motionEvent);
                        return false;
                    }
                });
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (kjApiNativeListener != null) {
                            // Storing the size first means the listener sees this container's
                            // size, together with the touch coordinates kept by onTouchSplash,
                            // when it is called; the fields are static, so each click overwrites
                            // the previous values.
                            GlobalConstants.KJ_API_WIDTH = parent.getWidth();
                            GlobalConstants.KJ_API_HEIGHT = parent.getHeight();
                            kjApiNativeListener.onClickKjApiListener((AdKjApiData.AdKjApiItemData) nativeResponse);
                        }


                    }
                });


            }


        }


    }

    /**
     * Records where the finger went down and came up as integer strings in GlobalConstants,
     * truncating the float coordinates, so an x of 123.7 is stored as "123". Other actions such as
     * MOVE or CANCEL are ignored, so after a cancelled gesture the up values still belong to the
     * previous one.
     */
    private void onTouchSplash(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            // 手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                GlobalConstants.JH_DX = (int) motionEvent.getX() + "";
                GlobalConstants.JH_DY = (int) motionEvent.getY() + "";

                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                GlobalConstants.JH_UX = (int) motionEvent.getX() + "";
                GlobalConstants.JH_UY = (int) motionEvent.getY() + "";

                break;
        }
    }

    /**
     * Puts the library's video view into mediaAdView and relays its playback events to
     * nativeAdMediaListener; for a null response, or a type with no branch, nothing is added.
     */
    @Override
    public void bindMediaView(KjMediaView mediaAdView) {
        if (nativeResponse == null) {
            return;
        }

        if ("".equals(unionType)) {

            MediaView mediaView = new MediaView(context);

            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // The view is added to mediaAdView before bindMediaView is called on the ad data, so
            // the player is attached to a view already inside the container.
            mediaAdView.addView(mediaView);
            // Playback settings come from getVideoOption, a fresh object for each bind.
            VideoOption videoOption = getVideoOption();
            ((NativeUnifiedADData) nativeResponse).bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoInit();
                }

                @Override
                public void onVideoLoading() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoLoading();
                }

                @Override
                public void onVideoReady() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoReady();
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // The reported duration is dropped; the relay only signals that loading
                    // finished.
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoLoaded();
                }

                @Override
                public void onVideoStart() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoPause();
                }

                @Override
                public void onVideoStop() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoStop();
                }

                @Override
                public void onVideoCompleted() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoCompleted();
                }

                @Override
                public void onVideoResume() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoResume();
                }

                @Override
                public void onVideoClicked() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoClicked();
                }

                @Override
                public void onVideoError(AdError adError) {
                    // Error code and message are copied out of AdError, so the listener never
                    // receives the library's error object.
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
                }
            });


        } else if ("".equals(unionType)) {


        } else if ("".equals(unionType)) {

            // A new XNativeView is created on each call and stored in xNativeView, replacing any
            // earlier one, which later pause, resume and destroy calls will no longer reach.
            xNativeView = new XNativeView(context);

            mediaAdView.addView(xNativeView);
            xNativeView.setNativeItem((NativeResponse) nativeResponse);
            xNativeView.render();
            //添加视频回调
            xNativeView.setNativeVideoListener(new INativeVideoListener() {

                @Override
                public void onPause() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoPause();
                }


                @Override
                public void onCompletion() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoCompleted();
                }

                @Override
                public void onError() {
                    // This player callback gives no error details, so code 0 and a fixed message
                    // are passed on.
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoError(0, "视频播放出错啦");
                }

                @Override
                public void onResume() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoResume();
                }


                @Override
                public void onRenderingStart() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoStart();
                }

            });
            // 添加一个视图点击事件回调
            xNativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {

                // View clicks are received here but nothing is forwarded to any listener.
                @Override
                public void onNativeViewClick(XNativeView view) {

                }
            });
        } else if ("".equals(unionType)) {

            ((KsNativeAd) nativeResponse).setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoStart();
                }

                @Override
                public void onVideoPlayComplete() {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoCompleted();
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    // The extra code is turned into a string and passed as the error message, so
                    // extra 5 becomes "5".
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoError(what, "" + extra);
                }
            });

            // The KsNativeAd video view is built with sound off and without automatic start on
            // mobile data.
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build();
            View videoView = ((KsNativeAd) nativeResponse).getVideoView(context, videoPlayConfig);
            // When the library has no video view, the play listener has already been set but
            // nothing is added to mediaAdView.
            if (videoView == null) {

                return;

            }
            // 如果videoView已经有父控件，必须要从父控件中移除后再添加到自己的广告容器中
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeAllViews();
            }

            mediaAdView.addView(videoView);
        } else if ("tt".equals(unionType)) {
            ((TTFeedAd) nativeResponse).setVideoAdListener(new TTFeedAd.VideoAdListener() {
                // TTFeedAd events map one to one onto the listener; onProgressUpdate has an empty
                // body, so the listener gets no progress.
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoLoaded();
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    // As with KsNativeAd, the extra code becomes the message string.
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoError(errorCode, "" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoStart();
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoPause();
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoResume();
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    if (nativeAdMediaListener != null)
                        nativeAdMediaListener.onVideoCompleted();
                }
            });
            // The video listener is set before the view is fetched, so it is in place whatever
            // getAdView returns; a null view ends the method with nothing added.
            View videoView = ((TTFeedAd) nativeResponse).getAdView();
            if (videoView == null) {

                return;

            }
            // 如果videoView已经有父控件，必须要从父控件中移除后再添加到自己的广告容器中
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeAllViews();
            }

            // The earlier removal from any old parent is needed because an Android View can have
            // only one parent, and addView throws IllegalStateException for a view that still has
            // one.
            mediaAdView.addView(videoView);

        }

    }


    /**
     * Builds a new VideoOption on every call, so each bind gets its own settings object rather
     * than sharing one.
     */
    public VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // 设置何种网络环境下可以自动播放视频，当前设置仅在wifi网络下自动播放
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);
        // 设置自动播放视频时是否静音
        builder.setAutoPlayMuted(true);
        // 设置视频详情页是否静音
        builder.setDetailPageMuted(false);
        // 设置视频的播放过程中是否需要封面图
        builder.setNeedCoverImage(true);
        // 设置视频是否需要显示进度条
        builder.setNeedProgressBar(false);
        // 设置点击视频后是否进入详情页
        builder.setEnableDetailPage(false);
        // 设置是否允许用户控制视频播放
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * Releases per-type resources: for "bd" it stops the XNativeView made by bindMediaView, if
     * any, and for "tx" it destroys the NativeUnifiedADData. xNativeView is not cleared, so a
     * later call stops the same view again.
     */
    @Override
    public void destroy() {
        if (nativeResponse != null) {
            switch (unionType) {
                case "bd":
                    // xNativeView is null when bindMediaView never ran or took another branch, in
                    // which case stop is skipped.
                    if (xNativeView != null) {
                        xNativeView.stop();
                    }
                    break;
                case "tx":
                    ((NativeUnifiedADData) nativeResponse).destroy();
                    break;
                case "pt":

                    break;
                default:
                    AndroidUtil.containsApi(unionType);
                    break;


            }

        }

    }

    @Override
    public void pauseVideo() {
        if (nativeResponse != null) {
            if (unionType.equals("")) {
                // Pausing acts only once bindMediaView has created xNativeView; before that this
                // branch does nothing.
                if (xNativeView != null)
                    xNativeView.pause();
            } else if (unionType.equals("")) {
                ((NativeUnifiedADData) nativeResponse).pauseVideo();
            }

        }

    }

    @Override
    public void resumeVideo() {
        if (nativeResponse != null) {
            if (unionType.equals("")) {
                // Resuming likewise needs the XNativeView created by bindMediaView and is a no-op
                // without it.
                if (xNativeView != null)
                    xNativeView.resume();
            } else if (unionType.equals("")) {
                ((NativeUnifiedADData) nativeResponse).resumeVideo();
            }

        }

    }

    @Override
    public void playVideo() {
        if (nativeResponse != null) {
            // union type matched by hash first, then by value
            if (unionType.hashCode() == 3716 && unionType.equals("")) {
                ((NativeUnifiedADData) nativeResponse).startVideo();
            }

        }

    }


}
