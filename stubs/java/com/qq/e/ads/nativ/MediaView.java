// Stand-in for the Tencent GDT SDK's MediaView, the container a native ad plays its video in (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
