/*
 * Native ad events: exposure, click, error with code and message, and status change.
 */
package com.bravonor.adsdk.Interface;

public interface NativeAdEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(int code,String error);

    void onADStatusChanged();
}
