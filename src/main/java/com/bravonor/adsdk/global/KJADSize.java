package com.bravonor.adsdk.global;

/**
 *
 * 用户自定义广告宽和高
 *
 */
public class KJADSize {

    /**
     * Negative values are the sentinels FULL_WIDTH (-1) and AUTO_HEIGHT (-2). Values are stored as
     * given, without checks.
     */
    private int width;
    private int height;

    /**
     * 展示广告，设置宽高
     * @param width 任意数值、-1 【充满父布局】 -2 【根据父布局宽度按照最小高计算】
     * @param height 任意数值、-2 【根据父布局高度按照最小宽计算】
     */
    public KJADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
    /**
     * 【充满父布局】
     */
    public static final int FULL_WIDTH = -1;
    /**
     * 【根据父布局宽度按照最小高计算】
     */
    public static final int AUTO_HEIGHT = -2;
}
