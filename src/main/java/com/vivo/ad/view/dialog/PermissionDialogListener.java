package com.vivo.ad.view.dialog;

/** Handed to the privacy line of an ad card, which opens the app's permission dialog. */
public interface PermissionDialogListener {
}
