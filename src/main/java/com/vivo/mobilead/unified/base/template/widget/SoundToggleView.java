/*
 * Swaps the bitmap of its native ImageView between two icons given through setIcons: index 0 shows
 * mute and index 1 shows sound.
 */
package com.vivo.mobilead.unified.base.template.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The template's sound button: shows the mute or the sound icon. */
public class SoundToggleView extends ViewBase {
    private Bitmap[] icons;

    public String getMuteIcon() {
        return null;
    }

    public String getUnmuteIcon() {
        return null;
    }

    public void setIcons(Bitmap[] icons) {
        this.icons = icons;
    }

    public void showMute() {
        showIcon(0);
    }

    public void showUnmute() {
        showIcon(1);
    }

    private void showIcon(int index) {
        // Does nothing until icons are set, when the array is too short, or when the native view
        // is not an ImageView. For example, a one-icon array makes showUnmute a no-op.
        if (icons != null && index < icons.length && nativeView instanceof ImageView) {
            ((ImageView) nativeView).setImageBitmap(icons[index]);
        }
    }
}
