/*
 * Builds command 20015; setCommandParams adds the delay and the flag as text, so a null flag is
 * sent as "null".
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class HideAssitViewCommand extends BaseCommand {

    public HideAssitViewCommand() {
        super(20015);
    }

    public void setCommandParams(long delay, String flag) {
        addParam("delay", String.valueOf(delay));
        addParam("flag", String.valueOf(flag));
    }
}
