/*
 * Builds command 20014, which carries one vibration effect id sent as its decimal text.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class GameVibrateCommand extends BaseCommand {

    public GameVibrateCommand() {
        super(20014);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
