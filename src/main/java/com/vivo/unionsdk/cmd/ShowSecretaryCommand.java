/*
 * Builds the companion-app command with code 20010, which has no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ShowSecretaryCommand extends BaseCommand {

    public ShowSecretaryCommand() {
        super(20010);
    }
}
