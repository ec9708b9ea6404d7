// Stand-in for the Tencent GDT SDK's NativeADEventListener, the events of a bound self-rendered ad (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
