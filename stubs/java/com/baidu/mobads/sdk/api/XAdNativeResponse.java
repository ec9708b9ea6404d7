// Stand-in for the Baidu ad SDK's XAdNativeResponse, the NativeResponse it hands out (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.view.View;

import com.bravonor.adsdk.global.GlobalConstants;

import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * An ad whose texts and URLs come from its ad place id. The registered view reports its exposure
 * when it is on a window, and a tap on it (or handleClick) reports the click.
 */
public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private AdInteractionListener listener;
    private AdDownloadWindowListener privacyListener;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * As the path starts with a slash, resolve replaces any path HOSTNAME has and keeps its scheme
     * and host; the SDK takes these URLs from the ad it loaded.
     */
    private String url(String file) {
        return URI.create(GlobalConstants.HOSTNAME).resolve("/img/bd/" + adPlaceId + "/" + file).toString();
    }

    @Override
    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void handleClick(View view, boolean useDownloadFrame) {
        handleClick(view);
    }

    @Override
    public void registerViewForInteraction(final View view, AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
        if (view.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (XAdNativeResponse.this.listener != null) {
                    XAdNativeResponse.this.listener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void setAdPrivacyListener(AdDownloadWindowListener listener) {
        privacyListener = listener;
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getAdLogoUrl() {
        return url("logo.png");
    }

    @Override
    public String getAdMaterialType() {
        return "normal";
    }

    @Override
    public String getAppPermissionLink() {
        return url("permission");
    }

    @Override
    public String getAppPrivacyLink() {
        return url("privacy");
    }

    @Override
    public String getAppVersion() {
        return "1.0";
    }

    @Override
    public String getBrandName() {
        return "Brand " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return "Ad " + adPlaceId + " description";
    }

    @Override
    public String getIconUrl() {
        return url("icon.png");
    }

    @Override
    public String getImageUrl() {
        return url("image.png");
    }

    /**
     * Sizes, action type and material type are fixed for every ad here, where the SDK takes them
     * from the ad it loaded.
     */
    @Override
    public int getMainPicHeight() {
        return 360;
    }

    @Override
    public int getMainPicWidth() {
        return 640;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.singletonList(getImageUrl());
    }

    @Override
    public String getPublisher() {
        return "Publisher " + adPlaceId;
    }

    @Override
    public String getTitle() {
        return "Ad " + adPlaceId;
    }
}
