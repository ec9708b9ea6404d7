/*
 * Holds one response of native ads: a list of NativeElementData items with a code and a message.
 * The list starts empty rather than null, though setBeanList can replace it with any value, null
 * included.
 */
package com.bravonor.adsdk.bean;

import java.util.ArrayList;
import java.util.List;

public class NativeData {
    private List<NativeElementData> adData = new ArrayList<>();
    private String code;
    private String msg;
    public List<NativeElementData> getBeanList() {
        return adData;
    }

    public void setBeanList(List<NativeElementData> adData) {
        this.adData = adData;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
