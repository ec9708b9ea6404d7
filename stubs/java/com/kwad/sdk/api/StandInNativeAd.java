// Stand-in for the Kuaishou ad SDK's native ad behind KsNativeAd (com.kwad.sdk.api).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravonor.adsdk.global.GlobalConstants;

import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * A picture ad whose texts and URLs come from its position id. The registered container reports
 * its show when it is on a window, and a tap on it reports the click.
 */
class StandInNativeAd implements KsNativeAd {
    private final long posId;

    StandInNativeAd(long posId) {
        this.posId = posId;
    }

    private String url(String file) {
        // The URLs are made up from GlobalConstants.HOSTNAME and the position id, not taken from
        // an ad server answer as in the SDK.
        return URI.create(GlobalConstants.HOSTNAME).resolve("/img/ks/" + posId + "/" + file).toString();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        // Only the container takes clicks and the clickViews list is ignored, unlike the SDK,
        // which reports taps on those views.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, StandInNativeAd.this);
            }
        });
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(StandInNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
        // a picture ad plays no video
    }

    @Override
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getAdDescription() {
        return "Ad " + posId + " description";
    }

    @Override
    public String getCorporationName() {
        return "Corporation " + posId;
    }

    @Override
    public String getAppIconUrl() {
        return url("icon.png");
    }

    @Override
    public String getPermissionInfoUrl() {
        return url("permission");
    }

    @Override
    public String getAppPrivacyUrl() {
        return url("privacy");
    }

    @Override
    public List<KsImage> getImageList() {
        return Collections.<KsImage>singletonList(new KsImage() {
            @Override
            public String getImageUrl() {
                return url("image.png");
            }
        });
    }

    @Override
    public int getMaterialType() {
        return 2;
    }
}
