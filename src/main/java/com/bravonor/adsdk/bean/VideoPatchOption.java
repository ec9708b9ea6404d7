package com.bravonor.adsdk.bean;

/**
 * Playback options of a video patch ad, set by the host and copied onto GDT's VideoOption.
 * autoPlayPolicy: 0 on Wi-Fi only, 1 always, 2 never.
 */
public class VideoPatchOption {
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

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public void setNeedCoverImage(boolean needCoverImage) {
        this.needCoverImage = needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public void setNeedProgressBar(boolean needProgressBar) {
        this.needProgressBar = needProgressBar;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public void setDetailPageMuted(boolean detailPageMuted) {
        this.detailPageMuted = detailPageMuted;
    }

    public boolean isDetailPage() {
        return detailPage;
    }

    public void setDetailPage(boolean detailPage) {
        this.detailPage = detailPage;
    }

    public boolean isIsuserControl() {
        return isuserControl;
    }

    public void setIsuserControl(boolean isuserControl) {
        this.isuserControl = isuserControl;
    }
}
