// Stand-in for the Tencent GDT SDK's NativeExpressADData2, a template ad of the second express API (com.qq.e.ads.nativ.express2).
package com.qq.e.ads.nativ.express2;

public interface NativeExpressADData2 {
    void destroy();
}
