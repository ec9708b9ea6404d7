// Stand-in for the Tencent GDT SDK's NativeExpressADView, a rendered template ad (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
