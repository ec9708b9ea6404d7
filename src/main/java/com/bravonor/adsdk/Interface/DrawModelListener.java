/*
 * Result of a draw ad request: a list of DrawModelAd objects or an error message.
 */
package com.bravonor.adsdk.Interface;

import java.util.List;

public interface DrawModelListener {

    void onNativeDrawAdLoad(List<DrawModelAd> ads);

    void onError(String error);

}
