// Stand-in for the Tencent GDT SDK's NativeADEventListener, the events of a bound self-rendered ad (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
