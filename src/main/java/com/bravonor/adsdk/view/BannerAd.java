package com.bravonor.adsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bravonor.adsdk.bean.AdResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * The own banner view: shows an ad's picture. The picture loads once the view has its size, so
 * the listener hears of it after the host has placed the view.
 */
public class BannerAd extends ImageView {
    private RequestListener<Drawable> loadListener;

    public BannerAd(Context context, RequestListener<Drawable> loadListener) {
        super(context);
        this.loadListener = loadListener;
    }

    public void setAdResponse(AdResponse adResponse) {
        Glide.with(getContext()).load(adResponse.getPicUrl()).listener(loadListener).into(this);
    }
}
