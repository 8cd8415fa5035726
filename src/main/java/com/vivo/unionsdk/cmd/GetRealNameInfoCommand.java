/*
 * Builds the companion-app command with code 20004, which has no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class GetRealNameInfoCommand extends BaseCommand {

    public GetRealNameInfoCommand() {
        super(20004);
    }
}
