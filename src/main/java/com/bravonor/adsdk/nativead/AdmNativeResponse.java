package com.bravonor.adsdk.nativead;

import java.io.Serializable;

/**
 * One PengTai ad: its creative id and its native markup ("adm"). Serializable because FileInfo
 * carries it into intents.
 */
public class AdmNativeResponse implements Serializable {
    private String crid;
    private AdmBean adm;

    public String getCrid() {
        return crid;
    }

    public AdmBean getAdmBean() {
        return adm;
    }
}
