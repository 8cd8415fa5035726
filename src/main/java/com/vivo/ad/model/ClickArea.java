package com.vivo.ad.model;

/** Where on an ad of a position a click fell: the clicked area's size. */
public class ClickArea {
    private final String positionId;
    private int width;
    private int height;

    public ClickArea(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
