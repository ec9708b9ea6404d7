package com.bravonor.adsdk.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One image of an exchange ad's mark (its logo or its "广告" text), 14dp high, inside an AdTag.
 */
public class AdLogo extends ImageView {

    public AdLogo(Context context) {
        super(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setLayoutParams(new LinearLayout.LayoutParams(height * 2, height));
        setScaleType(ScaleType.FIT_CENTER);
    }
}
