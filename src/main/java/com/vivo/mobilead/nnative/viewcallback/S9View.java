package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view whose clicks count as area 9 (see NativeManager#getArea).
 */
public interface S9View {
}
