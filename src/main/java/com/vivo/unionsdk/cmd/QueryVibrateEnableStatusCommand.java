/*
 * Builds the companion-app command with code 20007, which has no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class QueryVibrateEnableStatusCommand extends BaseCommand {

    public QueryVibrateEnableStatusCommand() {
        super(20007);
    }
}
