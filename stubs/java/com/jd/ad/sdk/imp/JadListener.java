// Stand-in for the JD (JZT) ad SDK's ad listener JadListener (com.jd.ad.sdk.imp).
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String error);

    void onAdRenderSuccess(View view);

    void onAdClicked();

    void onAdExposure();
}
