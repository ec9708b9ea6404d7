package com.bravonor.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The view a native ad is bound to. GDT binds only to its own container type, so every network's
 * ad is bound to this one.
 */
public class KjNativeAdContainer extends NativeAdContainer {

    public KjNativeAdContainer(Context context) {
        super(context);
    }

    public KjNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
