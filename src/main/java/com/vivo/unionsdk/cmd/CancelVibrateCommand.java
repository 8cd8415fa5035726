/*
 * Carries only its fixed key 20001 and no parameters, so its JSON is an empty object.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class CancelVibrateCommand extends BaseCommand {

    public CancelVibrateCommand() {
        super(20001);
    }
}
