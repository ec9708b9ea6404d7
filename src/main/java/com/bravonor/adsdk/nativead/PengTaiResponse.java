package com.bravonor.adsdk.nativead;

import java.util.List;

/**
 * Answer of a PengTai native request: code "200" on success, the ads under "ads".
 */
public class PengTaiResponse {
    private String code;
    private String message;
    private List<AdmNativeResponse> ads;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<AdmNativeResponse> getAds() {
        return ads;
    }
}
