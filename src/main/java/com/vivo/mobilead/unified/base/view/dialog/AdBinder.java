/*
 * Lets a caller treat dialogs for different ad models alike: give it the ad and the button
 * callback, hook the show and dismiss listeners, then show it.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.content.DialogInterface;

/** A dialog bound to an ad that reports its buttons through {@link DialogActions.Callback}. */
public interface AdBinder<T> {
    void setAd(T ad);

    void setActionCallback(DialogActions.Callback callback);

    void setOnShowListener(DialogInterface.OnShowListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void show();
}
