// Stand-in for the Tencent GDT SDK's ADSize, the size a template ad is asked for (com.qq.e.ads.nativ).
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
