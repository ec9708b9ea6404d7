/*
 * Holds one set of video patch playback flags, read through getters. As set here, autoplay runs
 * muted under policy 0, the cover image and progress bar are shown, the detail page is on and
 * unmuted, and the user does not take control.
 */
package com.bravonor.adsdk.bean;

/**
 * Playback options of a video patch ad, copied onto GDT's VideoOption.
 * autoPlayPolicy: 0 on Wi-Fi only, 1 always, 2 never.
 */
public class VideoPatchOption {
    /**
     * Starts at 0, the Wi-Fi-only value on the scale in the class comment.
     */
    private int autoPlayPolicy = 0;
    private boolean autoPlayMuted = true;
    private boolean needCoverImage = true;
    private boolean needProgressBar = true;
    private boolean detailPageMuted = false;
    private boolean detailPage = true;
    private boolean isuserControl = false;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public boolean isDetailPage() {
        return detailPage;
    }

    public boolean isIsuserControl() {
        return isuserControl;
    }
}
