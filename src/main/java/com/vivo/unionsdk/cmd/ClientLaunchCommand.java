/*
 * Key 20011. setParams stores both values through String.valueOf, so a null channel is sent as the
 * text "null" rather than as empty text.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ClientLaunchCommand extends BaseCommand {

    public ClientLaunchCommand() {
        super(20011);
    }

    public void setParams(String channel, String version) {
        addParam("channel", String.valueOf(channel));
        addParam("version", String.valueOf(version));
    }
}
