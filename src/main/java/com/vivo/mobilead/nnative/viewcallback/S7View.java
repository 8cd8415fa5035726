package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view whose clicks count as area 7 (see NativeManager#getArea).
 */
public interface S7View {
}
