/*
 * Serializable holder for one widget's id, name and parent id, its edge coordinates, its width and
 * height, and the window width and height, with a plain getter and setter per field and no checks.
 */
package com.bravonor.adsdk.bean;

import java.io.Serializable;

public class Record implements Serializable {

    private String widgetID;
    private String widgetName;
    private String parentID;
    /**
     * No setter derives one value from another, so Width and Height are not updated when the edges
     * change and must be set separately.
     */
    private int Left;
    private int Right;
    private int Top;
    private int Bottom;
    private int Width;
    private int Height;
    /**
     * The window size sits beside the widget bounds; no setter compares or clamps them against
     * each other.
     */
    private int WindowW;
    private int WindowH;

    public String getWidgetID() {
        return widgetID;
    }

    public void setWidgetID(String widgetID) {
        this.widgetID = widgetID;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public int getLeft() {
        return Left;
    }

    public void setLeft(int left) {
        Left = left;
    }

    public int getRight() {
        return Right;
    }

    public void setRight(int right) {
        Right = right;
    }

    public int getTop() {
        return Top;
    }

    public void setTop(int top) {
        Top = top;
    }

    public int getBottom() {
        return Bottom;
    }

    public void setBottom(int bottom) {
        Bottom = bottom;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getWindowW() {
        return WindowW;
    }

    public void setWindowW(int windowW) {
        WindowW = windowW;
    }

    public int getWindowH() {
        return WindowH;
    }

    public void setWindowH(int windowH) {
        WindowH = windowH;
    }
}
