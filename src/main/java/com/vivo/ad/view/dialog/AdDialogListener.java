package com.vivo.ad.view.dialog;

/** Handed to an ad view that opens the ad's dialogs (detail, feedback). */
public interface AdDialogListener {
}
