// Stand-in for the Tencent GDT SDK's NativeUnifiedAD (com.qq.e.ads.nativ): tested for by name; its members come with the wrapper that loads it.
package com.qq.e.ads.nativ;

public class NativeUnifiedAD {
}
