/*
 * Builds the companion-app command with code 20009, which has no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class RequestCommunityCommand extends BaseCommand {

    public RequestCommunityCommand() {
        super(20009);
    }
}
