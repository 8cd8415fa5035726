/*
 * Records one gesture at a time. setStartCoordinate begins it and clears the end flag,
 * setEndCoordinate finishes it, and isClick judges the pair. setTouch stores the touch flag and
 * its time separately from the coordinates.
 */
package com.vivo.mobilead.model;

/**
 * The last touch on a view: where it started and ended, whether it happened and when. A touch
 * that ends near where it started is a click; one that moves further is a swipe.
 */
public class TouchInfo {
    /** Largest move, in pixels, between down and up that still counts as a click. */
    private static final float CLICK_SLOP = 20f;

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean started;
    private boolean ended;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
        started = true;
        ended = false;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
        ended = true;
    }

    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        this.touchTime = time;
    }

    public boolean isTouch() {
        return touch;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isClick() {
        // Before a down, or between a down and its up, this is never a click.
        if (!started || !ended) {
            return false;
        }
        // Each axis is checked on its own. Start (100,100) and end (115,118) is a click; end
        // (121,100) is not. A move of exactly 20 pixels still counts as a click.
        return Math.abs(endX - startX) <= CLICK_SLOP && Math.abs(endY - startY) <= CLICK_SLOP;
    }
}
