/*
 * Builds the companion-app command with code 20006, which has no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class QueryOrderCommand extends BaseCommand {

    public QueryOrderCommand() {
        super(20006);
    }
}
