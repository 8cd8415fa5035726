/*
 * Questions a view answers about its last touch; nothing here changes that state.
 */
package com.vivo.mobilead.listener;

/**
 * A view that tracks the touches on it: whether it was touched, whether the touch was a click
 * (not a swipe), and when.
 */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
