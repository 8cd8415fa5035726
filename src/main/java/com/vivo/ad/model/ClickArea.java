/*
 * Built for one position id, with setters for the clicked area's width and height.
 */
package com.vivo.ad.model;

/** Where on an ad of a position a click fell: the clicked area's size. */
public class ClickArea {
    public ClickArea(String positionId) {
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }
}
