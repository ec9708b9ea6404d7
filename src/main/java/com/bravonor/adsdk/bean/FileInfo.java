/*
 * Carries the data for one app download: the URL, file name, total and finished byte counts, and
 * the app's package, developer, icon, version, permission and privacy text. It can also hold
 * references to three source-ad objects, plus zone, type and form strings that are set together by
 * setMsg. NativeElementData builds one with both byte counts at 0, calls setMsg, and hands it to
 * the download helper.
 */
package com.bravonor.adsdk.bean;

import com.bravonor.adsdk.nativead.AdmNativeResponse;

import java.io.Serializable;

public class FileInfo implements Serializable {

    private int id;
    private String url;
    private String fileName;
    /**
     * Total size and bytes done so far. NativeElementData passes 0 for both when it starts a
     * download.
     */
    private long length;
    private long finished;
    private String targetPack;
    private String developer;
    private String icon;
    private String version;
    private String permission;
    private String privacy;
    /**
     * None of these three source-ad links is set by the constructor. Each stays null until its own
     * setter runs.
     */
    private AdJhDataBean adJhDataBean;
    private AdmNativeResponse pengTaiNativeBid;
    private AdKjApiData.AdKjApiItemData adKjApiItemData;
    private String adZoneId;
    private String adType;
    private String adForm;


    public String getAdType() {
        return adType;
    }

    public String getAdForm() {
        return adForm;
    }
    /**
     * Sets the eleven download and app fields. The source-ad links and the setMsg strings stay
     * null.
     */
    public FileInfo(int id, String url, String fileName, long length,
                    long finished, String targetPack, String developer, String icon, String version, String permission, String privacy) {
        super();
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
        this.targetPack = targetPack;
        this.developer = developer;
        this.icon = icon;
        this.version = version;
        this.permission = permission;
        this.privacy = privacy;
    }

    /**
     * The only way to fill zone, type and form, since they have no separate setters.
     * NativeElementData passes its own zone with "kj" and "xxl".
     */
    public void setMsg(String adZoneId, String adType, String adForm) {
        this.adZoneId = adZoneId;
        this.adType = adType;
        this.adForm = adForm;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    public AdKjApiData.AdKjApiItemData getAdKjApiItemData() {
        return adKjApiItemData;
    }

    public void setAdKjApiItemData(AdKjApiData.AdKjApiItemData adKjApiItemData) {
        this.adKjApiItemData = adKjApiItemData;
    }

    public AdJhDataBean getAdJhDataBean() {
        return adJhDataBean;
    }

    public void setAdJhDataBean(AdJhDataBean adJhDataBean) {
        this.adJhDataBean = adJhDataBean;
    }

    public AdmNativeResponse getPengTaiNativeBid() {
        return pengTaiNativeBid;
    }

    public void setPengTaiNativeBid(AdmNativeResponse pengTaiNativeBid) {
        this.pengTaiNativeBid = pengTaiNativeBid;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getTargetPack() {
        return targetPack;
    }

    public void setTargetPack(String targetPack) {
        this.targetPack = targetPack;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    /**
     * Leaves out adZoneId, adType and adForm, so the text shows neither the zone nor the type and
     * form.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", length=" + length +
                ", finished=" + finished +
                ", targetPack='" + targetPack + '\'' +
                ", developer='" + developer + '\'' +
                ", icon='" + icon + '\'' +
                ", version='" + version + '\'' +
                ", permission='" + permission + '\'' +
                ", privacy='" + privacy + '\'' +
                ", adJhDataBean=" + adJhDataBean +
                ", pengTaiNativeBid=" + pengTaiNativeBid +
                ", adKjApiItemData=" + adKjApiItemData +
                '}';
    }
}
