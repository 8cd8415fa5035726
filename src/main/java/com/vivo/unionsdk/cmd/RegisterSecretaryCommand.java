/*
 * Builds the companion-app command with code 20008, which has no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class RegisterSecretaryCommand extends BaseCommand {

    public RegisterSecretaryCommand() {
        super(20008);
    }
}
