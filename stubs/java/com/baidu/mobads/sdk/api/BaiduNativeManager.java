// Stand-in for the Baidu ad SDK's BaiduNativeManager, the feed ad loader (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed request asks for no count, so a load answers with one ad.
 */
public class BaiduNativeManager {
    private final String adPlaceId;
    private boolean cacheVideoOnlyWifi = true;

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo, int timeoutMillis) {
        this.adPlaceId = adPlaceId;
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.adPlaceId = adPlaceId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        cacheVideoOnlyWifi = onlyWifi;
    }

    /**
     * Here the parameters are ignored and no request goes out, unlike the SDK, which sends them to
     * its servers; no fill comes only from an empty ad place id.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.noFill(adPlaceId)) {
                    listener.onNoAd(StandIn.NO_FILL, StandIn.NO_FILL_MSG);
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                ads.add(new XAdNativeResponse(adPlaceId));
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
