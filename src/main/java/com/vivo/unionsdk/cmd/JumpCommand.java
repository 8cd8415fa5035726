package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the companion app to open one of its pages (by jump type) over the game's Activity. */
public class JumpCommand extends BaseCommand {
    private final int jumpType;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(20000);
        this.jumpType = jumpType;
        addParam("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            addParam("pkgName", activity.getPackageName());
            addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
        addParams(params);
    }

    public int getJumpType() {
        return jumpType;
    }
}
