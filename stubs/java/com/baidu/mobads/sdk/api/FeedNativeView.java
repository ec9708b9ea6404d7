// Stand-in for the Baidu ad SDK's FeedNativeView, the template view of a feed ad (com.baidu.mobads.sdk.api).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

public class FeedNativeView extends TextView {

    public FeedNativeView(Context context) {
        super(context);
        StandIn.dress(this, "Ad");
    }

    public void setAdData(XAdNativeResponse ad) {
        setText(ad.getTitle());
    }

    public void changeViewLayoutParams(StyleParams style) {
        // the placeholder has one look: a frame is its padding
        int pad = style.showDialogFrame ? 8 : 0;
        setPadding(pad, pad, pad, pad);
    }
}
