/*
 * Builds command 20020, which carries one integer level as its decimal text.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ShowCoolLightCommand extends BaseCommand {

    public ShowCoolLightCommand() {
        super(20020);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
