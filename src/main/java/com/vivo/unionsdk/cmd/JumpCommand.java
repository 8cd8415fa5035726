/*
 * Builds command 20000 in the constructor: first the jump type, then the Activity's package name
 * and current orientation when an Activity is given, then the caller's parameters.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the companion app to open one of its pages (by jump type) over the game's Activity. */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(20000);
        addParam("jumpType", String.valueOf(jumpType));
        // Without an Activity, the command goes out with neither a package name nor an
        // orientation.
        if (activity != null) {
            addParam("pkgName", activity.getPackageName());
            addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
        addParams(params);
    }
}
