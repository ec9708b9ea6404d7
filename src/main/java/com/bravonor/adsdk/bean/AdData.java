/*
 * Holds the code, message and ad list of an own-ad answer; the list starts empty rather than null.
 */
package com.bravonor.adsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of an own ("kj") ad request.
 */
public class AdData {
    private List<AdResponse> adData = new ArrayList<>();
    private String code;
    private String msg;

    public List<AdResponse> getBeanList() {
        return adData;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
