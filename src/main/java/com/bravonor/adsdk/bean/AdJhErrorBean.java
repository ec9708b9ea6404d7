package com.bravonor.adsdk.bean;

/**
 * Error answer of the ad exchange; errorMsg reads "code:message".
 */
public class AdJhErrorBean {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
