/*
 * Builds the companion-app command with code 20005, which has no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class MissOrderHandlerCommand extends BaseCommand {

    public MissOrderHandlerCommand() {
        super(20005);
    }
}
