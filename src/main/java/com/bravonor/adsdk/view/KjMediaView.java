package com.bravonor.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the video view of a native ad, whichever network's player it is.
 */
public class KjMediaView extends FrameLayout {

    public KjMediaView(Context context) {
        super(context);
    }

    public KjMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
