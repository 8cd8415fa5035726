/*
 * Builds command 20017, which carries one channel string; a null channel is sent as "null".
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class SendChannelInfoCommand extends BaseCommand {

    public SendChannelInfoCommand() {
        super(20017);
    }

    public void setParams(String channel) {
        addParam("channel", String.valueOf(channel));
    }
}
