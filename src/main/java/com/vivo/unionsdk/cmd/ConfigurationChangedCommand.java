/*
 * Builds the companion-app command with code 20003, which carries no parameters.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ConfigurationChangedCommand extends BaseCommand {

    public ConfigurationChangedCommand() {
        super(20003);
    }
}
