/*
 * Key 20012. The auto flag is sent as "true" or "false", and a null loginInfo becomes the text
 * "null" through String.valueOf.
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ClientLoginCommand extends BaseCommand {

    public ClientLoginCommand() {
        super(20012);
    }

    public void setCommandParams(String loginInfo, boolean auto) {
        addParam("loginInfo", String.valueOf(loginInfo));
        addParam("auto", String.valueOf(auto));
    }
}
