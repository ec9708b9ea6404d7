/*
 * Declares a native ad's text, image and logo getters plus hooks for its view, impressions and
 * clicks. AdResponse and NativeElementData implement it.
 */
package com.bravonor.adsdk.bean;

import android.view.View;

import java.util.List;

public interface NativeAdResponse {
    public String getTitle();

    public String getDesc();

    public String getPicUrl();

    public List<String> getPicUrls();

    public String getIconUrl();

    public String getKjAdLogo();

    public View getView();

    public void recordImpression(View view);

    public void handleClick(View view);


}
