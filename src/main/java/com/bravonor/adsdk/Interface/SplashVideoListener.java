/*
 * Single callback telling whether a splash ad is a video.
 */
package com.bravonor.adsdk.Interface;

public interface SplashVideoListener {

    void splashVideo(boolean isVideo);

}
