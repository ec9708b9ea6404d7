/*
 * Show and click notices for an API-served native ad, passed as an untyped object.
 */
package com.bravonor.adsdk.Interface;

public interface KjApiNativeListener {

    void onShowKjApiListener(Object  ad);

    void onClickKjApiListener(Object  ad);

}
