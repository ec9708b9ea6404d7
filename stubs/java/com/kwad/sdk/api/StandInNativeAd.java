// Stand-in for the Kuaishou ad SDK's native ad behind KsNativeAd (com.kwad.sdk.api).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A one-picture ad built from its position id. The registered container reports the show when it
 * is on a window; a tap on a registered view reports the click.
 */
class StandInNativeAd implements KsNativeAd {
    private static final int MATERIAL_SINGLE_IMAGE = 2;
    // an 8x8 PNG of one colour, so the picture loads without a network
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4nGP4H8CAFWEXHbQSAPloU8FlaK88AAAAAElFTkSuQmCC";

    private final long posId;

    StandInNativeAd(long posId) {
        this.posId = posId;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, StandInNativeAd.this);
                }
            });
        }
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
        // a picture ad has no video to play
    }

    @Override
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    @Override
    public String getAppName() {
        return "App " + posId;
    }

    @Override
    public String getAppVersion() {
        return "1.0";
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
        return IMAGE;
    }

    @Override
    public String getPermissionInfoUrl() {
        return "";
    }

    @Override
    public String getAppPrivacyUrl() {
        return "";
    }

    @Override
    public List<KsImage> getImageList() {
        return Collections.<KsImage>singletonList(new KsImage() {
            @Override
            public String getImageUrl() {
                return IMAGE;
            }
        });
    }

    @Override
    public int getMaterialType() {
        return MATERIAL_SINGLE_IMAGE;
    }
}
