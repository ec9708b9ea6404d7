/*
 * Adapts a loaded native video ad to NativeVideoPatchAdResponse, holding it as an untyped object
 * and branching on the string unionType in every method. Almost every call acts only for "tx",
 * casting the object to NativeUnifiedADData and forwarding. getMainPicHeight also reads a "bd"
 * object as NativeResponse, and all other cases do nothing. When no branch applies, getters fall
 * back to fixed defaults: -1 for pattern type, 0 for the ints, "" for strings, false for isAppAd
 * and null for the picture list. bindMediaView places a fresh MediaView inside the given
 * KjMediaView and relays every video event to the listener from setNativeADMediaListener.
 */
package com.bravonor.adsdk.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bravonor.adsdk.Interface.NativeAdMediaListener;
import com.bravonor.adsdk.Interface.NativeVideoPatchAdResponse;
import com.bravonor.adsdk.view.KjMediaView;
import com.bravonor.adsdk.view.KjNativeAdContainer;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeVideoPatchData implements NativeVideoPatchAdResponse {

    /**
     * A null value makes every switch-based method throw NullPointerException, while the
     * equals-based ones (getAdPatternType, bindMediaView, bindAdToView) simply do nothing.
     */
    private String unionType;
    /**
     * Its runtime type must match unionType: NativeUnifiedADData for "tx", and NativeResponse for
     * "bd" in getMainPicHeight. A mismatch throws ClassCastException at the cast.
     */
    private Object nativeResponse;
    /**
     * Read each time a video event fires, not captured at bind time, so it can be set after
     * bindMediaView but must be non-null before the first event.
     */
    private NativeAdMediaListener nativeAdMediaListener;
    private Context context;
    private XNativeView xNativeView;
    private String native_uuid;


    /**
     * Stores the arguments as given with no checks; nothing is loaded or bound here.
     */
    public NativeVideoPatchData(Context context, Object nativeResponse, String unionType) {
        this.context=context;
        this.nativeResponse=nativeResponse;
        this.unionType=unionType;
    }


    @Override
    public int getAdPatternType() {
        // Unlike most getters here, there is no null check on nativeResponse, so for "tx" it must
        // be non-null.
        int type=-1;
        if("tx".equals(unionType)){
            type = ((NativeUnifiedADData)nativeResponse).getAdPatternType();
        }
        return type;
    }

    @Override
    public void bindMediaView(KjMediaView view, VideoPatchOption videoOption) {
        if("tx".equals(unionType)){
            // Each call builds a new MediaView, adds it as a child of view and binds the ad to it.
            MediaView  mediaView = new MediaView(context);
            if(mediaView.getParent() != null){
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }
            view.addView(mediaView);
            // A null option is replaced by a default VideoPatchOption, so getVideoOption always
            // receives an object.
            if(videoOption==null){
                videoOption=new VideoPatchOption();
            }
            final VideoOption option=getVideoOption(videoOption);
            ((NativeUnifiedADData)nativeResponse).bindMediaView(mediaView,option,new NativeADMediaListener(){

                // Each callback below forwards one-to-one to the nativeAdMediaListener method of
                // the same name.
                @Override
                public void onVideoCompleted() {
                    nativeAdMediaListener.onVideoCompleted();
                }

                @Override
                public void onVideoInit() {
                    nativeAdMediaListener.onVideoInit();
                }

                @Override
                public void onVideoLoading() {
                    nativeAdMediaListener.onVideoLoading();
                }

                @Override
                public void onVideoReady() {
                    nativeAdMediaListener.onVideoReady();
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // The duration argument is not passed on; the listener's onVideoLoaded is
                    // called with no arguments.
                    nativeAdMediaListener.onVideoLoaded();
                }

                @Override
                public void onVideoStart() {
                    nativeAdMediaListener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    nativeAdMediaListener.onVideoPause();
                }

                @Override
                public void onVideoResume() {
                    nativeAdMediaListener.onVideoResume();
                }

                @Override
                public void onVideoStop() {
                    nativeAdMediaListener.onVideoStop();
                }

                @Override
                public void onVideoClicked() {
                    nativeAdMediaListener.onVideoClicked();
                }

                @Override
                public void onVideoError(AdError adError) {
                    // AdError is flattened into its integer code and message string.
                    nativeAdMediaListener.onVideoError(adError.getErrorCode(),adError.getErrorMsg());
                }
            });
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        // Only "tx" reaches the ad; the "bd" and "px" cases and any other value leave mute
        // unapplied.
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).setVideoMute(mute);
                    break;
                case "bd":

                    break;
                case "px":

                    break;
            }
        }
    }

    @Override
    public void resume() {
        // resume forwards to the ad's resume(), which is separate from resumeVideo below; only
        // "tx" is handled.
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).resume();
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        // For any type other than "tx", the held object is left as is.
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).destroy();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
    }

    @Override
    public void setNativeADMediaListener(NativeAdMediaListener nativeAdMediaListener) {
        this.nativeAdMediaListener=nativeAdMediaListener;
    }

    @Override
    public void bindAdToView(KjNativeAdContainer container, FrameLayout.LayoutParams  params, List clickableViews, List customerClickableViews) {
        if("tx".equals(unionType)){
            // The five-argument overload is used only when customerClickableViews has at least one
            // entry; a null or empty list falls back to the four-argument form without it.
            if(customerClickableViews!=null&&customerClickableViews.size()>0){
                ((NativeUnifiedADData)nativeResponse).bindAdToView(context,container,params,clickableViews,customerClickableViews);
            }else{
                ((NativeUnifiedADData)nativeResponse).bindAdToView(context,container,params,clickableViews);
            }

        }
    }

    @Override
    public boolean isAppAd() {
        // Stays false for anything other than "tx", so "bd" and "px" ads always report false here.
        boolean appAd =false;
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    appAd = ((NativeUnifiedADData)nativeResponse).isAppAd();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return appAd;
    }

    @Override
    public int getAppStatus() {
        // 0 is returned both when nativeResponse is null and for every type other than "tx".
        int status=0;
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    status = ((NativeUnifiedADData)nativeResponse).getAppStatus();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return status;
    }

    @Override
    public String getCTAText() {
        // An empty string, not null, is the fallback; for "tx", whatever the SDK returns is passed
        // through unchanged.
        String strCTA="";
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    strCTA = ((NativeUnifiedADData)nativeResponse).getCTAText();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return strCTA;
    }

    @Override
    public String getTitle() {
        String strTitle="";
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    strTitle = ((NativeUnifiedADData)nativeResponse).getTitle();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return strTitle;
    }

    @Override
    public String getDesc() {
        String strDesc="";
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    strDesc = ((NativeUnifiedADData)nativeResponse).getDesc();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return strDesc;
    }

    @Override
    public String getIconUrl() {
        String strIcon="";
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    strIcon = ((NativeUnifiedADData)nativeResponse).getIconUrl();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return strIcon;
    }

    @Override
    public String getAdLogoUrl() {
        String str="";
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":

                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return str;
    }

    @Override
    public String getImgUrl() {
        String str="";
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    str = ((NativeUnifiedADData)nativeResponse).getImgUrl();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return str;
    }

    @Override
    public List<String> getMultiPicUrls() {
        // Unlike the string getters, the fallback here is null rather than an empty list, so
        // callers must null-check.
        List<String> img=null;
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    img =  ((NativeUnifiedADData)nativeResponse).getImgList();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return img;
    }

    @Override
    public int getProgress() {
        // For "tx" the SDK's progress value is returned as is; other types give 0.
        int progress=0;
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    progress = ((NativeUnifiedADData)nativeResponse).getProgress();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return progress;
    }

    @Override
    public void playVideo() {
        // startVideo is the SDK call behind playVideo; other types ignore the request.
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).startVideo();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
    }

    @Override
    public void stopVideo() {
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).stopVideo();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
    }

    @Override
    public int getMainPicWidth() {
        // There is no "bd" branch here, so a "bd" ad reports width 0 while getMainPicHeight gives
        // its real height.
        int width=0;
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    width = ((NativeUnifiedADData)nativeResponse).getPictureWidth();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
        return width;
    }

    @Override
    public int getMainPicHeight() {
        int height=0;
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    height = ((NativeUnifiedADData)nativeResponse).getPictureHeight();
                    break;
                case "bd":
                    // This is the only "bd" branch in this class: the object is read as
                    // NativeResponse.
                    height = ((NativeResponse)nativeResponse).getMainPicHeight();
                    break;
                case "px":
                    break;
            }
        }
        return height;
    }

    @Override
    public void bindCTAViews(List<View> list) {
        // The list goes to the SDK unchanged; nothing is bound for other types.
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).bindCTAViews(list);
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
    }

    @Override
    public void pauseVideo() {
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).pauseVideo();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
    }

    @Override
    public void resumeVideo() {
        if(nativeResponse!=null){
            switch (unionType){
                case "tx":
                    ((NativeUnifiedADData)nativeResponse).resumeVideo();
                    break;
                case "bd":
                    break;
                case "px":
                    break;
            }
        }
    }

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    public String getNative_uuid() {
        return native_uuid;
    }

    public void setNative_uuid(String native_uuid) {
        this.native_uuid = native_uuid;
    }

    /**
     * Maps each VideoPatchOption flag one to one onto VideoOption.Builder; isDetailPage feeds
     * setEnableDetailPage and isIsuserControl feeds setEnableUserControl. option must be non-null,
     * which bindMediaView ensures.
     */
    public VideoOption getVideoOption(VideoPatchOption option){
        return new VideoOption.Builder()
                .setAutoPlayPolicy(option.getAutoPlayPolicy())
                .setAutoPlayMuted(option.isAutoPlayMuted())
                .setNeedCoverImage(option.isNeedCoverImage())
                .setNeedProgressBar(option.isNeedProgressBar())
                .setDetailPageMuted(option.isDetailPageMuted())
                .setEnableDetailPage(option.isDetailPage())
                .setEnableUserControl(option.isIsuserControl())
                .build();
    }

}
