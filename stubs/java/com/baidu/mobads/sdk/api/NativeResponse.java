// Stand-in for the Baidu ad SDK's NativeResponse, one feed ad (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/**
 * Declares one feed ad's texts, pictures and click handling, with listeners for its interaction
 * and its download window.
 */
public interface NativeResponse {
    void handleClick(View view);

    void handleClick(View view, boolean useDownloadFrame);

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void setAdPrivacyListener(AdDownloadWindowListener listener);

    int getAdActionType();

    String getAdLogoUrl();

    String getAdMaterialType();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    String getAppVersion();

    String getBrandName();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    int getMainPicHeight();

    int getMainPicWidth();

    List<String> getMultiPicUrls();

    String getPublisher();

    String getTitle();

    interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();
    }

    interface AdDownloadWindowListener {
        void onADPrivacyClick();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void adDownloadWindowShow();
    }
}
