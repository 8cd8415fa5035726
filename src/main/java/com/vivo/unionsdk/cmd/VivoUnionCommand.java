/*
 * Builds command 20021 with a type string and a method string; null values are sent as "null".
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class VivoUnionCommand extends BaseCommand {

    public VivoUnionCommand() {
        super(20021);
    }

    public void setCommandParams(String type, String method) {
        addParam("type", String.valueOf(type));
        addParam("method", String.valueOf(method));
    }
}
