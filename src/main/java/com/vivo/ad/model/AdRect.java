/*
 * Offers one setter per edge, each taking a float pixel value.
 */
package com.vivo.ad.model;

/** A rectangle given by its four edges, in pixels. */
public class AdRect {
    public void setLeft(float left) {
    }

    public void setTop(float top) {
    }

    public void setRight(float right) {
    }

    public void setBottom(float bottom) {
    }
}
