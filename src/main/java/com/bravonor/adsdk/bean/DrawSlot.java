/*
 * Describes a request for draw ads: how many ads, which zone, the render width and height wanted,
 * and a KJADSize. Values are gathered on the nested Builder, and build() copies them field by
 * field into a new DrawSlot, which itself offers only getters.
 */
package com.bravonor.adsdk.bean;

import com.bravonor.adsdk.global.KJADSize;

public class DrawSlot {

    private int AdNum;
    private String adZoneId;
    //期望view宽度
    private float expressViewWidth;
    //期望view高度
    private float expressViewHeight;
    private KJADSize kjadSize;

    public int getAdNum() {
        return AdNum;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public KJADSize getKjadSize() {
        return kjadSize;
    }

    public static class Builder {

        private int AdNum;
        private String adZoneId;
        private float expressViewWidth;
        private float expressViewHeight;
        private KJADSize kjadSize;

        /**
         * Each call makes a new DrawSlot from the builder's current values, so one builder can
         * produce several slots. Numbers that were never set stay 0 and references stay null.
         */
        public DrawSlot build() {
            DrawSlot drawSlot = new DrawSlot();
            drawSlot.AdNum = this.AdNum;
            drawSlot.adZoneId = this.adZoneId;
            drawSlot.expressViewWidth = this.expressViewWidth;
            drawSlot.expressViewHeight = this.expressViewHeight;
            drawSlot.kjadSize = this.kjadSize;
            return drawSlot;
        }

        public Builder setAdNum(int AdNum) {
            this.AdNum = AdNum;
            return this;
        }

        public Builder setAdZoneId(String adZoneId) {
            this.adZoneId = adZoneId;
            return this;
        }

        //期望模板来渲染广告，初始化能接收到的view的具体大小,渲染view的大小
        public Builder setExpressViewAcceptedSize(float expressViewWidth, float expressViewHeight) {
            this.expressViewWidth = expressViewWidth;
            this.expressViewHeight = expressViewHeight;
            return this;
        }

        public Builder setKjadSize(KJADSize kjadSize) {
            this.kjadSize = kjadSize;
            return this;
        }
    }
}
