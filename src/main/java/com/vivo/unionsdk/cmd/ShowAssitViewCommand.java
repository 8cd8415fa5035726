/*
 * Builds command 20019; setCommandParams adds the width, height, full-screen flag and flag string
 * as text, for example "true" when full screen is set.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ShowAssitViewCommand extends BaseCommand {

    public ShowAssitViewCommand() {
        super(20019);
    }

    public void setCommandParams(int width, int height, boolean fullScreen, String flag) {
        addParam("width", String.valueOf(width));
        addParam("height", String.valueOf(height));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("flag", String.valueOf(flag));
    }
}
