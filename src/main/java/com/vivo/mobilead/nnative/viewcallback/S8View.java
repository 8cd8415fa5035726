package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view whose clicks count as area 8 (see NativeManager#getArea).
 */
public interface S8View {
}
