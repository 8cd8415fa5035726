/*
 * Pairs an Activity with an int lifecycle state. Both fields are public and mutable, and
 * IClientPolicy.createClient receives these records in a SparseArray.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/** An Activity that the SDK saw and its last lifecycle state. */
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        this.mActivity = activity;
        this.mState = state;
    }
}
