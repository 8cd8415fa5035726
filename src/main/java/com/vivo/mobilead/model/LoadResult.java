/*
 * A plain holder whose public fields all start null; which of them are set depends on the fetch
 * that fills it.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** What an image fetch gave: a bitmap, or raw bytes and their cache file, or an error. */
public class LoadResult {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
