/*
 * Wraps one native ad: its view, an untyped ad object and the string switchAd, which picks the
 * behaviour. For "kj" only, the constructor installs a click handler. That handler either starts a
 * download through download.down with a FileInfo built from nativeResponse, or opens AppActivity
 * on the click URL, and then notifies both listeners. recordImpression(View) likewise reports a
 * show only for "kj". destroy releases the underlying object for "tx1", "tx2" and "tt". The
 * handlers read nativeResponse, the listeners, adZoneId, confirmAgain and nativeUuid when the
 * event fires, so their setters must be called before the view can be clicked or drawn.
 */
package com.bravonor.adsdk.bean;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bravonor.adsdk.Interface.ModelListener;
import com.bravonor.adsdk.Interface.NativeModelListener;
import com.bravonor.adsdk.Utils.StringUtils;
import com.bravonor.adsdk.Utils.download;
import com.bravonor.adsdk.activity.AppActivity;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

public class NativeModelData implements ModelAdResponse {

    private  NativeElementData nativeResponse;
    private String switchAd;
    private View view;
    private ModelListener nativeListener;
    private NativeModelListener nativeModelListener;
    /**
     * Set by the first show report and never cleared, so one instance reports at most one show.
     */
    private boolean isFirst=false;
    /**
     * Released in destroy for "tx2" and "tt", where it is cast to the matching type; a mismatched
     * type throws ClassCastException there.
     */
    private Object object;
    private int confirmAgain;
    private String nativeUuid;
    private String adZoneId;

    public NativeModelData() {
        super();
    }

    public NativeModelData(View view, Object object, String switchAd) {
        super();
        this.view=view;
        this.object=object;
        this.switchAd=switchAd;
        if("kj".equals(switchAd)){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the exact string "1" takes the download branch; any other value, null
                    // included, opens the in-app page instead.
                    if("1".equals(nativeResponse.isDownApp())){
                        FileInfo fileInfo = new FileInfo(nativeResponse.getAdId(),nativeResponse.getClickUrl(),nativeResponse.getAppName(),0L,0L, nativeResponse.getTargetPack(),nativeResponse.getBrandName(),nativeResponse.getIconUrl(),nativeResponse.getAppVersionName(),nativeResponse.getPermissions(),nativeResponse.getPrivacy());
                        fileInfo.setMsg(adZoneId,"kj","xxl");
                        download.down(view.getContext(),fileInfo,confirmAgain);
                    }else{
                        Intent intent = new Intent(view.getContext(), AppActivity.class);
                        intent.putExtra("bravonor_adUrl",nativeResponse.getClickUrl());
                        intent.putExtra("bravonor_adTitle", nativeResponse.getTitle());
                        // Needed because view.getContext() may not be an Activity; starting an
                        // activity from a non-Activity context without this flag throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                    }
                    // Both listeners are called without a null check after the launch, so they
                    // must be set before any click.
                    nativeModelListener.onAdClick(view);
                    nativeListener.click(switchAd,nativeResponse.getAdId(),nativeResponse.getUuid(),"",adZoneId,"xxl",getNativeUuid());
                }
            });
        }

    }

    public void setNativeResponse(NativeElementData nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public void setNativeListener(ModelListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    public void setView(View view) {
        this.view=view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void recordImpression() {

    }

    @Override
    public void recordImpression(View v) {
        if("kj".equals(switchAd)){
            // Pre-draw fires before every frame. isFirst makes the show report go out at most
            // once, even if recordImpression is called again, and only when v is visible, shown
            // and fully in view vertically. Once it has gone out, each listener removes itself.
            v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (v.getVisibility() == View.VISIBLE && v.isShown() && !isFirst) {
                        // switchAd is checked again because setSwitchAd can change it after the
                        // listener was added.
                        if(getVisible(v)&&"kj".equals(switchAd)){
                            isFirst=true;
                            // onAdShow gets the stored view field, while visibility was tested on
                            // v.
                            nativeModelListener.onAdShow(view);
                            nativeListener.show(switchAd,nativeResponse.getAdId(),nativeResponse.getUuid(),"",adZoneId,"xxl",nativeUuid);
                            v.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                    } else if (isFirst) {
                        v.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Returns before the switch unless StringUtils.isNotEmpty accepts switchAd, since a switch
        // on a null String throws NullPointerException.
        if(!StringUtils.isNotEmpty(switchAd)){
            return;
        }
        switch (switchAd) {
            case "kj":
                break;
            case "bd":
                break;
            case "tx1":
                // For "tx1" the ad is the view itself, so view must be a NativeExpressADView;
                // "kj", "bd", "ks", "px" and unknown values release nothing here.
                if(view!=null){
                    ((NativeExpressADView) view).destroy();
                }
                break;
            case "tx2":
                if(object!=null){
                    ((NativeExpressADData2) object).destroy();
                }
                break;
            case "tt":
                if(object!=null){
                    ((TTNativeExpressAd) object).destroy();
                }
                break;
            case "ks":
                break;
            case "px":
                break;
        }
    }

    /**
     * True only when getLocalVisibleRect finds some part visible and that part is at least as tall
     * as the measured height; width is ignored. Example: a measured height of 300 with a visible
     * rect height of 299 returns false, while 300 returns true.
     */
    public boolean getVisible(View view){
        Rect r = new Rect();

        if(view.getLocalVisibleRect(r) && r.height() >= view.getMeasuredHeight()){
            return true;
        }
        return false;

    }

    public void setSwitchAd(String switchAd) {
        this.switchAd = switchAd;
    }

    public void setNativeModelListener(NativeModelListener nativeModelListener) {
        this.nativeModelListener = nativeModelListener;
    }

    public void setConfirmAgain(int confirmAgain) {
        this.confirmAgain = confirmAgain;
    }

    public String getNativeUuid() {
        return nativeUuid;
    }

    public void setNativeUuid(String nativeUuid) {
        this.nativeUuid = nativeUuid;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    public void setAdZoneId(String adZoneId) {
        this.adZoneId = adZoneId;
    }
}
