/*
 * Wraps one native ad object from any of several ad-network SDKs behind the NativeAdResponse2
 * interface, choosing behaviour by the unionType string given at construction. The untyped
 * nativeResponse is cast to the SDK class for that type (NativeUnifiedADData, NativeResponse,
 * KsNativeAd, TTFeedAd, NativeElementData, AdmNativeResponse or AdKjApiData.AdKjApiItemData) in
 * each ad-facing method. Callers first set the listeners, zone id and uuid through the setters,
 * then call bindAdToView and bindMediaView. SDK click and exposure callbacks are forwarded both to
 * NativeAdListener2 and to NativeListener's click/show reports, and video events go to
 * NativeAdMediaListener. Text and image getters fall back to "", 0 or null when the response is
 * null or the type has no mapping, and touch coordinates and container size for API-type ads go
 * into static GlobalConstants fields shared by the whole process.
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
import com.bravonor.adsdk.Interface.KjApiNativeListener;
import com.bravonor.adsdk.Interface.NativeAdListener2;
import com.bravonor.adsdk.Interface.NativeAdMediaListener;
import com.bravonor.adsdk.Interface.NativeListener;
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
 * Holds no SDK state of its own beyond the optional XNativeView; everything else is read from the
 * wrapped response at call time, so getters reflect whatever the SDK object currently reports.
 */
public class NativeElementData2 implements NativeAdResponse2 {
    /**
     * Selects the branch in every method; the switch-based methods match "tx", "bd", "tt", "kj",
     * "ks" and "pt", and anything else goes to AndroidUtil.containsApi. It must not be null, since
     * a switch on a null String throws NullPointerException.
     */
    private String unionType;
    /**
     * Raw SDK ad object; its runtime class must match the class cast for the chosen unionType
     * branch, otherwise the cast throws ClassCastException.
     */
    private Object nativeResponse;
    private Context context;
    /**
     * Receives the click and show reports, called with the zone id and uuid; invoked without a
     * null check inside the SDK callbacks.
     */
    private NativeListener nativeListener;
    /**
     * Receives onADClicked and onADExposed from the SDK callbacks; like nativeListener it is
     * called unguarded, so it must be set before the ad can be clicked or exposed.
     */
    private NativeAdListener2 nativeListener2;

    /**
     * Passed as the last argument to every click and show report; it is read when the callback
     * fires, so it may be set after binding.
     */
    private String native_uuid;
    /**
     * Passed as the zone id in every click and show report; read at callback time like
     * native_uuid.
     */
    private String UnionAdZoneId;
    /**
     * Created only in the NativeResponse branch of bindMediaView; destroy, pauseVideo and
     * resumeVideo skip it while it is still null.
     */
    private XNativeView xNativeView;
    /**
     * Checked for null in every video callback, so video events that arrive before
     * setNativeADMediaListener is called are dropped.
     */
    private NativeAdMediaListener nativeAdMediaListener;


    /**
     * Only stores the arguments; nothing is validated or bound until bindAdToView or bindMediaView
     * is called.
     */
    public NativeElementData2(Context context,Object nativeResponse,String unionType){
        this.context=context;
        this.nativeResponse=nativeResponse;
        this.unionType=unionType;
    }
    //展示
    @Override
    public void bindAdToView(KjNativeAdContainer kjNativeAdContainer, FrameLayout.LayoutParams lpParams, List<View> clickViews) {
        // With no ad object nothing is bound and no listener is attached to the container.
        if(nativeResponse==null){
            return;
        }
        // The NativeUnifiedADData branch hands the container, layout params and clickViews to the
        // SDK's own bindAdToView, which then owns click and exposure tracking.
        if ("".equals(unionType)){
            ((NativeUnifiedADData)nativeResponse).bindAdToView(context,kjNativeAdContainer,lpParams,clickViews);
        }else if ("".equals(unionType)){

            // PengTaiAdHandler branch: the show is reported at bind time rather than on
            // visibility, and only if setPengTaiNativeResponse was called before binding.
            if (pengTaiNativeResponse!=null){
                pengTaiNativeResponse.reportShow();
            }
            // The whole container reports a click; clickViews is not used in this branch.
            kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pengTaiNativeResponse!=null){
                        pengTaiNativeResponse.reportClick();
                    }
                }
            });
        }else if ("".equals(unionType)){
            // A container click is passed to NativeResponse.handleClick, while
            // registerViewForInteraction below supplies the click and exposure callbacks.
            kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((NativeResponse)nativeResponse).handleClick(view,true);
                }
            });
            ((NativeResponse) nativeResponse).registerViewForInteraction(kjNativeAdContainer, new NativeResponse.AdInteractionListener() {
                // The callbacks of this listener feed both listeners; the reports carry only
                // UnionAdZoneId and native_uuid, with the other arguments fixed.
                @Override
                public void onAdClick() {
                    nativeListener2.onADClicked();
                    nativeListener.click("",0,"","", UnionAdZoneId,"",native_uuid);
                }

                // Union clicks, exposure failures and status changes are received but not
                // forwarded.
                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    nativeListener2.onADExposed();
                    nativeListener.show("",0,"","", UnionAdZoneId,"",native_uuid);

                }

                @Override
                public void onADExposureFailed(int reason) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });
        }else if ("".equals(unionType)){
            ((NativeElementData)nativeResponse).recordImpression(kjNativeAdContainer);
            // NativeElementData branch: the impression is recorded immediately at bind time, and
            // container clicks go to its handleClick with the clicked view.
            kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NativeElementData)nativeResponse).handleClick(v);
                }
            });

        }else if ("".equals(unionType)){
            ((KsNativeAd)nativeResponse).registerViewForInteraction(kjNativeAdContainer, clickViews, new KsNativeAd.AdInteractionListener() {
                // KsNativeAd click, forwarded to both listeners with the same report arguments as
                // the other SDK branches.
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    nativeListener2.onADClicked();
                    nativeListener.click("",0,"","", UnionAdZoneId,"",native_uuid);
                }

                // KsNativeAd show, treated as exposure for both listeners.
                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    nativeListener2.onADExposed();
                    nativeListener.show("",0,"","", UnionAdZoneId,"",native_uuid);
                }

                // Returns false and does nothing with the given dialog listener.
                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                // Download tip dialog show and dismiss events are ignored.
                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        }else if ("".equals(unionType)){
            ((TTFeedAd) nativeResponse).registerViewForInteraction(kjNativeAdContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                // TTFeedAd registration passes the same clickViews as both click lists, and both
                // onAdClicked and onAdCreativeClick report a click, so either path counts once per
                // callback.
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    nativeListener2.onADClicked();
                    nativeListener.click("",0,"","", UnionAdZoneId,"",native_uuid);
                }
                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    nativeListener2.onADExposed();
                    nativeListener.show("",0,"","", UnionAdZoneId,"",native_uuid);
                }
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    nativeListener2.onADClicked();
                    nativeListener.click("",0,"","", UnionAdZoneId,"",native_uuid);
                }
            });

        }else if (AndroidUtil.containsApi(unionType)){
            // For API-type ads without a KjApiNativeListener nothing is bound, not even the touch
            // listener.
            if(onKjApiNativeListener==null){
                return;
            }
            // The show is reported as soon as the ad is bound, not when it becomes visible.
            onKjApiNativeListener.onShowKjApiListener((AdKjApiData.AdKjApiItemData)nativeResponse);
            // The touch listener records coordinates and returns false so the event still reaches
            // the click listener below.
            kjNativeAdContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Called for every touch event, so the DOWN and UP positions are stored before
                    // the click listener runs on release.
                    onTouchSplash(v,event);
                    return false;
                }
            });
            // Click handler for API-type ads; it reads the listener field again at click time
            // because it may have been replaced or cleared since binding.
            kjNativeAdContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Size and click are reported only while a listener is still set.
                    if(onKjApiNativeListener!=null){
                        //点击的时候 获取高宽
                        GlobalConstants.KJ_API_WIDTH=kjNativeAdContainer.getWidth();
                        // The size is read at click time, when the container has been laid out;
                        // before layout getWidth and getHeight return 0. The values land in static
                        // globals, so the last clicked ad overwrites them.
                        GlobalConstants.KJ_API_HEIGHT=kjNativeAdContainer.getHeight();
                        // The click itself is left to the listener, which receives the same item
                        // object as the show report.
                        onKjApiNativeListener.onClickKjApiListener((AdKjApiData.AdKjApiItemData)nativeResponse);
                    }
                }
            });
        }
    }
    /**
     * Used only by the bindAdToView branch that reports show and click through PengTaiAdHandler.
     */
    private PengTaiAdHandler pengTaiNativeResponse;

    /**
     * Must be called before bindAdToView, because the show is reported during binding.
     */
    public void setPengTaiNativeResponse(PengTaiAdHandler pengTaiNativeResponse) {
        this.pengTaiNativeResponse = pengTaiNativeResponse;
    }

    @Override
    public void bindMediaView(KjMediaView mediaView) {
        // With no ad object nothing is added to the media view.
        if(nativeResponse==null){
            return;
        }
        if ("".equals(unionType)){

            // The NativeUnifiedADData branch creates a new MediaView on each call, adds it into
            // the KjMediaView and lets the SDK bind video into it.
            MediaView mMediaView = new MediaView(context);
            if(mMediaView.getParent()!=null){
                ((ViewGroup)mMediaView.getParent()).removeView(mMediaView);
            }
            mediaView.addView(mMediaView);
            // Video options come from getVideoOption, which builds a new set on each call.
            VideoOption videoOption = getVideoOption();
            ((NativeUnifiedADData)nativeResponse).bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {

                // Every callback in this listener forwards the event to nativeAdMediaListener only
                // when one is set.
                @Override
                public void onVideoClicked() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoClicked();
                    }

                }

                @Override
                public void onVideoCompleted() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoCompleted();
                    }
                }

                // The SDK's AdError is split into its code and message for the listener.
                @Override
                public void onVideoError(AdError adError) {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoError(adError.getErrorCode(),adError.getErrorMsg());
                    }

                }

                @Override
                public void onVideoInit() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoInit();
                    }
                }

                // The duration from the SDK is dropped; onVideoLoaded takes no arguments.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoLoaded();
                    }

                }

                @Override
                public void onVideoLoading() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoLoading();
                    }

                }

                @Override
                public void onVideoPause() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoPause();
                    }

                }

                @Override
                public void onVideoReady() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoReady();
                    }

                }

                @Override
                public void onVideoResume() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoResume();
                    }

                }

                @Override
                public void onVideoStart() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoStart();
                    }

                }

                @Override
                public void onVideoStop() {
                    if(nativeAdMediaListener!=null){
                        nativeAdMediaListener.onVideoStop();
                    }

                }
            });
        }else {
            // Inside the non-NativeUnifiedADData path, this first type returns without attaching
            // any media view.
            if("".equals(unionType)){
                return;
            }else if("".equals(unionType)){
                ((KsNativeAd)nativeResponse).setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    @Override
                    public void onVideoPlayStart() {
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoError(what,extra+"");
                        }
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoCompleted();
                        }
                    }
                });
                // Sound is off and playback does not start by itself on mobile data.
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(false)
                        .build();
                // getVideoView can return null; then nothing is added and the media view stays
                // empty.
                View videoView = ((KsNativeAd)nativeResponse).getVideoView(context, config);
                if(videoView==null){
                    return;
                }
                // removeAllViews on the previous parent clears every child of that parent, not
                // only this view; a view that still has a parent would make addView throw
                // IllegalStateException.
                if(videoView.getParent()!=null) {
                    ((ViewGroup) videoView.getParent()).removeAllViews();
                }
                mediaView.addView(videoView);
            } else if ("".equals(unionType)) {
                // A new XNativeView is stored in the field on each call, replacing any previous
                // one, so pause, resume and destroy act on the most recent view.
                xNativeView = new XNativeView(context);
                mediaView.addView(xNativeView);
                xNativeView.setNativeItem((NativeResponse) nativeResponse);
                // Rendering starts before the video listener is set below.
                xNativeView.render();
                //设置native普通视频监听器
                xNativeView.setNativeVideoListener(new INativeVideoListener() {

                    @Override
                    public void onRenderingStart() {
                        // 视频播放开始后，会收到此回调
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onPause() {
                        // 视频播放暂停时，会收到此回调
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoPause();
                        }

                    }

                    @Override
                    public void onResume() {
                        // 视频播放恢复时，会收到此回调
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onCompletion() {
                        // 视频播放完成后，会收到此回调
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoCompleted();
                        }
                    }

                    // This callback carries no error detail, so code 0 and an empty message are
                    // forwarded.
                    @Override
                    public void onError() {
                        // 视频播放失败后，会收到此回调
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoError(0,"");
                        }
                    }
                });
                // Clicks on the video view are received but nothing is forwarded.
                xNativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                    //视频点击后回调此函数
                    @Override
                    public void onNativeViewClick(XNativeView nativeView) {

                    }
                });
            }else if("".equals(unionType)){

                ((TTFeedAd) nativeResponse).setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    // TTFeedAd maps load, error, start, pause, resume and completion to the media
                    // listener.
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoLoaded();
                        }
                    }

                    // The extra code is forwarded as the message text, e.g. errorCode=2,
                    // extraCode=5 gives onVideoError(2, "5").
                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        //视频广告出错回调
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoError(errorCode,extraCode+"");
                        }
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        //视频开始播放
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        //视频暂停
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        //视频继续播放
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoResume();
                        }
                    }

                    // Progress updates are dropped; NativeAdMediaListener gets no progress events.
                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        //视频播放进度回调

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        //视频播放完成
                        if(nativeAdMediaListener!=null){
                            nativeAdMediaListener.onVideoCompleted();
                        }
                    }
                });
                // getAdView can return null; then nothing is added.
                View adView = ((TTFeedAd) nativeResponse).getAdView();
                if(adView==null){
                    return;
                }
                // Same detach step as the KS branch, clearing every child of the old parent before
                // adding the view here.
                if(adView.getParent()!=null){
                    ((ViewGroup)adView.getParent()).removeAllViews();
                }

                mediaView.addView(adView);
            }
        }
    }

    /**
     * Stores the DOWN and UP positions relative to the view's top-left, truncated to int and kept
     * as strings in static GlobalConstants fields; e.g. getX() of 120.7 is stored as "120". Other
     * actions such as MOVE or CANCEL change nothing, and the last touched ad overwrites the
     * values.
     */
    private void onTouchSplash(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取相对View的坐标，即以此View左上角为原点
                GlobalConstants.JH_DX = (int) event.getX() + "";
                GlobalConstants.JH_DY = (int) event.getY() + "";
                break;

            case MotionEvent.ACTION_UP:
                //获取相对View的坐标，即以此View左上角为原点
                GlobalConstants.JH_UX = (int) event.getX() + "";
                GlobalConstants.JH_UY = (int) event.getY() + "";

                break;
            default:
                break;
        }
    }


    /**
     * 视频播放选项
     *
     * @return
     */
    public VideoOption getVideoOption() {
        // In this class it is used only by the NativeUnifiedADData branch of bindMediaView.
        VideoOption.Builder builder = new VideoOption.Builder();
        return builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)//设置何种网络环境下自动播放
                .setAutoPlayMuted(true)//自动播放时是否静音
                .setDetailPageMuted(false)//详情页是否开启视频声音
                .setNeedCoverImage(true)//是否需要封面图
                .setNeedProgressBar(false)//是否需要进度条
                .setEnableDetailPage(false)//点击视频内容区域是否跳转详情页
                .setEnableUserControl(false)
                .build();
    }

    @Override
    public void destroy() {
        // With no ad object nothing is released.
        if (nativeResponse == null)
        {return;}
        // Only "tx" and "bd" release anything; a null unionType throws NullPointerException at
        // this switch.
        switch (unionType) {
            case "tx":
                ((NativeUnifiedADData)nativeResponse).destroy();
                break;
            case "bd":
                // For "bd" only the XNativeView made by bindMediaView is stopped; if bindMediaView
                // never ran, nothing is done.
                if (xNativeView != null) {
                    xNativeView.stop();
                }
                break;
            // No release step runs for "pt" or for any other type.
            case "pt":
                break;
            default:
                AndroidUtil.containsApi(unionType);
                break;
        }
    }

    @Override
    public String getAdLogoUrl() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "tx":
                break;
            case "bd":
                return ((NativeResponse) nativeResponse).getAdLogoUrl();
            case "tt":
                break;
            case "kj":
                break;
            case "pt":
                break;
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    // API types read the logo from getAlliedLogo and return it without null
                    // mapping.
                    return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAlliedLogo();
                }
                break;
        }
        return "";
    }

    /**
     * Each branch maps a null app name to "" except "ks" and "bd", which return the SDK value as
     * is.
     */
    @Override
    public String getAppName() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                return ((KsNativeAd) nativeResponse).getAppName();
            case "tx":
                // For "tx" the app name comes from getAppMiitInfo, and only when
                // SdkUtils.compareVersion on the integrated SDK version does not return -1 and
                // that info is not null; otherwise "".
                return (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1 || ((NativeUnifiedADData)nativeResponse).getAppMiitInfo() == null) ? "" : ((NativeUnifiedADData)nativeResponse).getAppMiitInfo().getAppName();
            case "bd":
                return ((NativeResponse) nativeResponse).getBrandName();
            case "kj":
                // For "kj" a null app name becomes "".
                return (((NativeElementData)nativeResponse).getAppName() == null) ? "" : ((NativeElementData)nativeResponse).getAppName();
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    // API types also map a null app name to "".
                    return (((AdKjApiData.AdKjApiItemData) nativeResponse).getAppName() == null) ? "" : ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppName();
                }
                break;
        }
        return "";
    }

    /**
     * Same pattern as getAppName, with the version name in place of the app name.
     */
    @Override
    public String getAppVersion() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                return ((KsNativeAd) nativeResponse).getAppVersion();
            case "tx":
                // Same version and null gate as in getAppName, returning the MIIT version name.
                return (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1 || ((NativeUnifiedADData)nativeResponse).getAppMiitInfo() == null) ? "" : ((NativeUnifiedADData)nativeResponse).getAppMiitInfo().getVersionName();
            case "bd":
                return ((NativeResponse) nativeResponse).getAppVersion();
            case "kj":
                // For "kj" a null version name becomes "".
                return (((NativeElementData)nativeResponse).getAppVersionName() == null) ? "" : ((NativeElementData)nativeResponse).getAppVersionName();
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    return (((AdKjApiData.AdKjApiItemData) nativeResponse).getAppVersionName() == null) ? "" : ((AdKjApiData.AdKjApiItemData) nativeResponse).getAppVersionName();
                }
                break;
        }
        return "";
    }

    /**
     * Most types pass the SDK description through unchanged, so a null from the SDK is returned as
     * null.
     */
    @Override
    public String getDesc() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                return ((KsNativeAd) nativeResponse).getAdDescription();
            case "tx":
                return ((NativeUnifiedADData) nativeResponse).getDesc();
            case "bd":
                return ((NativeResponse) nativeResponse).getDesc();
            case "tt":
                return ((TTFeedAd) nativeResponse).getDescription();
            case "kj":
                return ((NativeElementData) nativeResponse).getDesc();
            case "pt":
                // For "pt" the description is the title text of the first asset, used only when
                // the asset list is non-empty, the first asset and its title exist and the text is
                // non-empty; otherwise it falls through to "".
                AdmBean admBean = ((AdmNativeResponse) nativeResponse).getAdmBean();
                if (admBean.getAssets() != null && admBean.getAssets().size() > 0 && admBean.getAssets().get(0) != null && admBean.getAssets().get(0).getTitle() != null && !TextUtils.isEmpty(admBean.getAssets().get(0).getTitle().getText())) {
                    return admBean.getAssets().get(0).getTitle().getText();
                }
                break;
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    // API types use getAdInfo as the description.
                    return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAdInfo();
                }
                break;
        }
        return "";
    }

    /**
     * The developer comes from the corporation, author, publisher or brand name, depending on the
     * type.
     */
    @Override
    public String getDeveloper() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                return ((KsNativeAd) nativeResponse).getCorporationName();
            case "tx":
                // Same version and null gate as in getAppName, returning the MIIT author name.
                return (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1 || ((NativeUnifiedADData)nativeResponse).getAppMiitInfo() == null) ? "" : ((NativeUnifiedADData)nativeResponse).getAppMiitInfo().getAuthorName();
            case "bd":
                return ((NativeResponse) nativeResponse).getPublisher();
            case "kj":
                // For "kj" and API types the brand name is used, with null mapped to "".
                return (((NativeElementData)nativeResponse).getBrandName() == null) ? "" : ((NativeElementData)nativeResponse).getBrandName();
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    return (((AdKjApiData.AdKjApiItemData) nativeResponse).getBrandName() == null) ? "" : ((AdKjApiData.AdKjApiItemData) nativeResponse).getBrandName();
                }
                break;
        }
        return "";
    }

    /**
     * Returns the icon URL for the type; types without a mapping return "".
     */
    @Override
    public String getIconUrl() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                return ((KsNativeAd) nativeResponse).getAppIconUrl();
            case "tx":
                return ((NativeUnifiedADData) nativeResponse).getIconUrl();
            case "bd":
                return ((NativeResponse) nativeResponse).getIconUrl();
            case "tt":
                // For "tt" the URL comes from the icon image object returned by getIcon.
                return ((TTFeedAd) nativeResponse).getIcon().getImageUrl();
            case "kj":
                return ((NativeElementData) nativeResponse).getIconUrl();
            case "pt":
                // For "pt" the icon is the image of the second asset (index 1), so at least two
                // assets are needed; e.g. a list with one asset returns "".
                AdmBean admBean = ((AdmNativeResponse) nativeResponse).getAdmBean();
                if (admBean.getAssets() != null && admBean.getAssets().size() > 1 && admBean.getAssets().get(1) != null && admBean.getAssets().get(1).getImg() != null && !TextUtils.isEmpty(admBean.getAssets().get(1).getImg().getUrl())) {
                    return admBean.getAssets().get(1).getImg().getUrl();
                }
                break;
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    return ((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl();
                }
                break;
        }
        return "";
    }

    /**
     * Returns one main image URL; types without a mapping return "".
     */
    @Override
    public String getImgUrl() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                // For "ks" the first image URL is returned, or "" when the list is null or empty.
                return (((KsNativeAd) nativeResponse).getImageList() == null || ((KsNativeAd) nativeResponse).getImageList().size() <= 0) ? "" : ((KsNativeAd) nativeResponse).getImageList().get(0).getImageUrl();
            case "tx":
                return ((NativeUnifiedADData) nativeResponse).getImgUrl();
            case "bd":
                return ((NativeResponse) nativeResponse).getImageUrl();
            case "tt":
                // For "tt" the first image URL is returned the same way, with "" for a null or
                // empty list.
                return (((TTFeedAd) nativeResponse).getImageList() != null && ((TTFeedAd) nativeResponse).getImageList().size() > 0) ? ((TTFeedAd) nativeResponse).getImageList().get(0).getImageUrl() : "";
            case "kj":
                // For "kj" the single picture URL comes from getPicUrl.
                return ((NativeElementData) nativeResponse).getPicUrl();
            default:
                if (AndroidUtil.containsApi(unionType))
                    return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl();
                break;
        }
        return "";
    }

    @Override
    public int getMainPicHeight() {
        if (nativeResponse == null) {
            return 0;
        }
        switch (unionType) {
            case "tx":
                return ((NativeUnifiedADData) nativeResponse).getPictureHeight();
            case "bd":
                return ((NativeResponse) nativeResponse).getMainPicHeight();
            case "kj":
                return ((NativeElementData) nativeResponse).getPicHeight();
            default:
                if (AndroidUtil.containsApi(unionType))
                    return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicHeight();
                break;
        }
        return 0;
    }

    @Override
    public int getMainPicWidth() {
        if (nativeResponse == null) {
            return 0;
        }
        switch (unionType) {
            case "tx":
                return ((NativeUnifiedADData) nativeResponse).getPictureWidth();
            case "bd":
                return ((NativeResponse) nativeResponse).getMainPicWidth();
            case "kj":
                return ((NativeElementData) nativeResponse).getPicWidth();
            default:
                if (AndroidUtil.containsApi(unionType))
                    return ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicWidth();
                break;
        }
        return 0;
    }

    @Override
    public String getMaterialType() {
        if (nativeResponse == null) {
            return "";
        }
        if ("".equals(unionType)) {
            // NativeUnifiedADData pattern codes 1 to 4 are listed; any other code, e.g. 5, reaches
            // the last return.
            switch (((NativeUnifiedADData) nativeResponse).getAdPatternType()) {
                case 1:
                    return "";
                case 2:
                    return "";
                case 3:
                    return "";
                case 4:
                    return "";
            }
        } else if ("".equals(unionType)) {
            return "";
        } else if ("".equals(unionType)) {
            // NativeResponse already supplies a material type string, which is passed through as
            // is.
            return ((NativeResponse) nativeResponse).getAdMaterialType();
        } else if ("".equals(unionType)) {
            return "";
        } else if ("".equals(unionType)) {
            // KsNativeAd material codes 1 to 3 are listed.
            switch (((KsNativeAd) nativeResponse).getMaterialType()) {
                case 1:
                    return "";
                case 2:
                    return "";
                case 3:
                    return "";
            }
        } else if ("".equals(unionType)) {
            // TTFeedAd image modes 2 to 5 are listed; other modes fall through.
            switch (((TTFeedAd) nativeResponse).getImageMode()) {
                case 2:
                    return "";
                case 3:
                    return "";
                case 4:
                    return "";
                case 5:
                    return "";
            }
        } else if (AndroidUtil.containsApi(unionType)) {
            // For API types an empty mode type returns at once; otherwise it is compared with each
            // mode literal in turn.
            if (TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()))
                return "";
            if ("".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()))
                return "";
            if ("".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()) || "".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()))
                return "";
            if ("".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()))
                return "";
        }
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        if (nativeResponse == null) {
            return null;
        }
        switch (unionType) {
            case "ks": {
                List<String> list = new ArrayList<>();
                // For "ks" a null image list returns null, while an empty list returns an empty
                // ArrayList.
                if (((KsNativeAd) nativeResponse).getImageList() == null)
                    return null;
                // The image URLs are copied in list order.
                for (int i = 0; i < ((KsNativeAd) nativeResponse).getImageList().size(); i++) {
                    list.add(((KsNativeAd) nativeResponse).getImageList().get(i).getImageUrl());
                }
                return list;
            }
            case "tx":
                // "tx" and "bd" return the SDK's own list object.
                return ((NativeUnifiedADData) nativeResponse).getImgList();
            case "bd":
                return ((NativeResponse) nativeResponse).getMultiPicUrls();
            case "tt": {
                List<String> list = new ArrayList<>();
                // For "tt" a null image list breaks out to the final null return.
                if (((TTFeedAd) nativeResponse).getImageList() == null)
                    break;
                for (int i = 0; i < ((TTFeedAd) nativeResponse).getImageList().size(); i++) {
                    list.add(((TTFeedAd) nativeResponse).getImageList().get(i).getImageUrl());
                }
                return list;
            }
            case "kj":
                // For "kj" the list comes from getPicUrls.
                return ((NativeElementData) nativeResponse).getPicUrls();
            case "pt":
                break;
            default:
                // For API types the mode type picks the source: the single picture URL, the icon
                // URL, or the full picurls array. Each returns null when its source is empty, and
                // an unmatched mode breaks out to null.
                if (AndroidUtil.containsApi(unionType)) {
                    if (TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()))
                        return null;
                    if ("".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                        if (TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl()))
                            return null;
                        List<String> list = new ArrayList<>();
                        list.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicUrl());
                        return list;
                    }
                    if ("".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType()) || "".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                        if (TextUtils.isEmpty(((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl()))
                            return null;
                        List<String> list = new ArrayList<>();
                        list.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getIconUrl());
                        return list;
                    }
                    if ("".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getApiModeType())) {
                        if (((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls() == null || ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls().length <= 0)
                            return null;
                        List<String> list = new ArrayList<>();
                        // Copies the picurls array element by element, keeping its order.
                        for (int i = 0; i < ((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls().length; i++) {
                            list.add(((AdKjApiData.AdKjApiItemData) nativeResponse).getPicurls()[i]);
                        }
                        return list;
                    }
                    break;
                }
                break;
        }
        return null;
    }

    /**
     * Returns the uuid that setNative_uuid stored, or null before it is set.
     */
    public String getNative_uuid() {
        return native_uuid;
    }

    /**
     * Same pattern as getAppName, giving the permission list or link for the type.
     */
    @Override
    public String getPermissions() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                return ((KsNativeAd) nativeResponse).getPermissionInfoUrl();
            case "tx":
                // Same version and null gate as in getAppName, returning the MIIT permissions URL.
                return (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1 || ((NativeUnifiedADData)nativeResponse).getAppMiitInfo() == null) ? "" : ((NativeUnifiedADData)nativeResponse).getAppMiitInfo().getPermissionsUrl();
            case "bd":
                return ((NativeResponse) nativeResponse).getAppPermissionLink();
            case "kj":
                // For "kj" and API types a null permission value becomes "".
                return (((NativeElementData)nativeResponse).getPermissions() == null) ? "" : ((NativeElementData)nativeResponse).getPermissions();
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    return (((AdKjApiData.AdKjApiItemData) nativeResponse).getPermissions() == null) ? "" : ((AdKjApiData.AdKjApiItemData) nativeResponse).getPermissions();
                }
                break;
        }
        return "";
    }

    /**
     * Same pattern as getPermissions, giving the privacy-policy link.
     */
    @Override
    public String getPrivacy() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                return ((KsNativeAd) nativeResponse).getAppPrivacyUrl();
            case "tx":
                // Same version and null gate as in getAppName, returning the privacy agreement.
                return (SdkUtils.compareVersion(SDKStatus.getIntegrationSDKVersion(), "") == -1 || ((NativeUnifiedADData)nativeResponse).getAppMiitInfo() == null) ? "" : ((NativeUnifiedADData)nativeResponse).getAppMiitInfo().getPrivacyAgreement();
            case "bd":
                return ((NativeResponse) nativeResponse).getAppPrivacyLink();
            case "kj":
                // For "kj" and API types a null privacy value becomes "".
                return (((NativeElementData)nativeResponse).getPrivacy() == null) ? "" : ((NativeElementData)nativeResponse).getPrivacy();
            default:
                if (AndroidUtil.containsApi(unionType)) {
                    return (((AdKjApiData.AdKjApiItemData) nativeResponse).getPrivacy() == null) ? "" : ((AdKjApiData.AdKjApiItemData) nativeResponse).getPrivacy();
                }
                break;
        }
        return "";
    }

    /**
     * Returns the title for the type; "pt" always returns "".
     */
    @Override
    public String getTitle() {
        if (nativeResponse == null) {
            return "";
        }
        switch (unionType) {
            case "ks":
                // For "ks" the title is read from getAdDescription, the same source getDesc uses,
                // so both return the same text.
                return ((KsNativeAd) nativeResponse).getAdDescription();
            case "tx":
                return ((NativeUnifiedADData) nativeResponse).getTitle();
            case "bd":
                return ((NativeResponse) nativeResponse).getTitle();
            case "tt":
                return ((TTFeedAd) nativeResponse).getTitle();
            case "kj":
                return ((NativeElementData) nativeResponse).getTitle();
            case "pt":
                return "";
            default:
                if (AndroidUtil.containsApi(unionType))
                    return ((AdKjApiData.AdKjApiItemData) nativeResponse).getAdName();
                break;
        }
        return "";
    }

    @Override
    public boolean isAppAd() {
        if (nativeResponse == null) {
            return false;
        }
        switch (unionType) {
            case "ks":
                return StringUtils.isNotEmpty(((KsNativeAd) nativeResponse).getAppName());
            case "tx":
                return ((NativeUnifiedADData) nativeResponse).isAppAd();
            case "bd":
                // Double negation, equal to getAdActionType() == 2; e.g. type 1 gives false.
                return !(((NativeResponse) nativeResponse).getAdActionType() != 2);
            case "tt":
                // Likewise equal to getInteractionType() == 4.
                return !(((TTFeedAd) nativeResponse).getInteractionType() != 4);
            case "kj":
                // "kj" and API types compare their download flag string with a literal.
                return "".equals(((NativeElementData) nativeResponse).isDownApp());
            case "pt":
                return true;
            default:
                if (AndroidUtil.containsApi(unionType))
                    return "".equals(((AdKjApiData.AdKjApiItemData) nativeResponse).getIsDownApp());
                break;
        }
        return false;
    }

    @Override
    public void pauseVideo() {
        if (nativeResponse == null) {
            return;
        }
        if (unionType.equals("")) {
            if (xNativeView != null) {
                xNativeView.pause();
            }
        } else if (unionType.equals("")) {
            ((NativeUnifiedADData)nativeResponse).pauseVideo();
        }
    }
    @Override
    public void playVideo() {
        if (nativeResponse == null) {
            return;
        }
        // 只有哈希与类型字符串都匹配时才开始播放
        if (unionType.hashCode() == 3716 && unionType.equals("")) {
            ((NativeUnifiedADData)nativeResponse).startVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (nativeResponse == null) {
            return;
        }
        if (unionType.equals("")) {
            if (xNativeView != null) {
                xNativeView.resume();
            }
        } else if (unionType.equals("")) {
            ((NativeUnifiedADData)nativeResponse).resumeVideo();
        }
    }

    @Override
    public void setNativeADMediaListener(NativeAdMediaListener nativeADMediaListener) {
        this.nativeAdMediaListener = nativeADMediaListener;
    }

    /**
     * Must be set before a click or exposure callback fires in any bindAdToView branch that calls
     * it, since those calls are not null-checked.
     */
    public void setNativeAdListener2(NativeAdListener2 nativeListener2) {
        this.nativeListener2 = nativeListener2;
    }

    /**
     * Same ordering rule as setNativeAdListener2, for the click and show reports.
     */
    public void setNativeElementListener(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    /**
     * Stored value is read by every report, so later calls change the uuid sent by later events.
     */
    public void setNative_uuid(String native_uuid) {
        this.native_uuid = native_uuid;
    }

    /**
     * Required for API-type ads: bindAdToView attaches nothing for them while this is null.
     */
    private KjApiNativeListener onKjApiNativeListener;



    /**
     * Must be set before bindAdToView for API types, because the show report is sent during
     * binding.
     */
    public void setOnKjApiNativeListener(KjApiNativeListener onKjApiNativeListener) {
        this.onKjApiNativeListener = onKjApiNativeListener;
    }

    /**
     * Read when each click or show report fires, not when the ad is bound.
     */
    public void setUnionAdZoneId(String unionAdZoneId) {
        UnionAdZoneId = unionAdZoneId;
    }
}
