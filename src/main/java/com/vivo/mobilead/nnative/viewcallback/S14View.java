package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view whose clicks count as area 14 (see NativeManager#getArea).
 */
public interface S14View {
}
