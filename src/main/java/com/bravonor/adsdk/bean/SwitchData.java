/*
 * Holds one configuration entry: message and code, an ad count, primary app and code zone ids, and
 * a spare type with its own app id, zone id and exclude-skip value. It also holds source, time,
 * scale, uuid, template and material types, splash-video settings and confirmAgain. Every field is
 * set by one nineteen-argument constructor and can be changed by setters, all without checks.
 * getAdNum is the only accessor that alters a value, replacing null or empty with "0"; toString
 * lists every field except confirmAgain.
 */
package com.bravonor.adsdk.bean;

import android.text.TextUtils;

public class SwitchData {
    private String msg;
    private String code;
    private String adNum;
    private String appID;
    private String codeZoneId;
    private String spareType;
    private String spareAppID;
    private String spareCodeZoneId;
    private String source;
    private String time;
    private String codeScale;
    private String uuid;
    private String templateType;
    /**
     * Kept as an int, not a boolean, and passed through unchanged; no code here interprets its
     * values.
     */
    private int isSplashVideoAble;
    private String splashVideoCodeZoneId;
    private String materialType;
    private String excludeSkip;
    private String spareExcludeSkip;
    /**
     * Held as an int like NativeModelData.confirmAgain, which that class hands to download.down.
     */
    private int confirmAgain;

    /**
     * Arguments are assigned in declaration order, and the ints sit at positions 14 and 19 among
     * strings. Swapping two neighbouring String arguments therefore still compiles and silently
     * stores values in the wrong fields.
     */
    public SwitchData(String msg, String code, String adNum, String appID, String codeZoneId, String spareType, String spareAppID, String spareCodeZoneId, String source, String time, String codeScale, String uuid, String templateType,int isSplashVideoAble, String splashVideoCodeZoneId, String materialType,String excludeSkip,String spareExcludeSkip,int confirmAgain) {
        this.msg = msg;
        this.code = code;
        this.adNum = adNum;
        this.appID = appID;
        this.codeZoneId = codeZoneId;
        this.spareType = spareType;
        this.spareAppID = spareAppID;
        this.spareCodeZoneId = spareCodeZoneId;
        this.source = source;
        this.time = time;
        this.codeScale = codeScale;
        this.uuid = uuid;
        this.templateType = templateType;
        this.isSplashVideoAble = isSplashVideoAble;
        this.splashVideoCodeZoneId = splashVideoCodeZoneId;
        this.materialType = materialType;
        this.excludeSkip = excludeSkip;
        this.spareExcludeSkip = spareExcludeSkip;
        this.confirmAgain = confirmAgain;
    }

    public int getIsSplashVideoAble() {
        return isSplashVideoAble;
    }

    public String getSplashVideoCodeZoneId() {
        return splashVideoCodeZoneId;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getAdNum() {
        // TextUtils.isEmpty is true for null and "", so both return "0"; a value of " " is not
        // empty and comes back unchanged.
        if(TextUtils.isEmpty(adNum)){
            return "0";
        }
        return adNum;
    }

    public String getAppID() {
        return appID;
    }

    public String getCodeZoneId() {
        return codeZoneId;
    }

    public String getSpareType() {
        return spareType;
    }

    public String getSpareAppID() {
        return spareAppID;
    }

    public String getSpareCodeZoneId() {
        return spareCodeZoneId;
    }

    @Override
    public String toString() {
        // Shows the raw adNum, so a null count prints null here while getAdNum gives "0";
        // confirmAgain is not included.
        return "SwitchData{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", adNum='" + adNum + '\'' +
                ", appID='" + appID + '\'' +
                ", codeZoneId='" + codeZoneId + '\'' +
                ", spareType='" + spareType + '\'' +
                ", spareAppID='" + spareAppID + '\'' +
                ", spareCodeZoneId='" + spareCodeZoneId + '\'' +
                ", source='" + source + '\'' +
                ", time='" + time + '\'' +
                ", codeScale='" + codeScale + '\'' +
                ", uuid='" + uuid + '\'' +
                ", templateType='" + templateType + '\'' +
                ", isSplashVideoAble=" + isSplashVideoAble +
                ", splashVideoCodeZoneId='" + splashVideoCodeZoneId + '\'' +
                ", materialType='" + materialType + '\'' +
                ", excludeSkip='" + excludeSkip + '\'' +
                ", spareExcludeSkip='" + spareExcludeSkip + '\'' +
                '}';
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public String getCodeScale() {
        return codeScale;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the value as given; the "0" default is applied only when the value is read through
     * getAdNum.
     */
    public void setAdNum(String adNum) {
        this.adNum = adNum;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCodeZoneId(String codeZoneId) {
        this.codeZoneId = codeZoneId;
    }

    public void setSpareType(String spareType) {
        this.spareType = spareType;
    }

    public void setSpareAppID(String spareAppID) {
        this.spareAppID = spareAppID;
    }

    public void setSpareCodeZoneId(String spareCodeZoneId) {
        this.spareCodeZoneId = spareCodeZoneId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCodeScale(String codeScale) {
        this.codeScale = codeScale;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setIsSplashVideoAble(int isSplashVideoAble) {
        this.isSplashVideoAble = isSplashVideoAble;
    }

    public void setSplashVideoCodeZoneId(String splashVideoCodeZoneId) {
        this.splashVideoCodeZoneId = splashVideoCodeZoneId;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getExcludeSkip() {
        return excludeSkip;
    }

    public void setExcludeSkip(String excludeSkip) {
        this.excludeSkip = excludeSkip;
    }

    /**
     * Counterpart of excludeSkip for the spare set, stored separately and never derived from it.
     */
    public String getSpareExcludeSkip() {
        return spareExcludeSkip;
    }

    public void setSpareExcludeSkip(String spareExcludeSkip) {
        this.spareExcludeSkip = spareExcludeSkip;
    }

    public int getConfirmAgain() {
        return confirmAgain;
    }

    public void setConfirmAgain(int confirmAgain) {
        this.confirmAgain = confirmAgain;
    }
}
