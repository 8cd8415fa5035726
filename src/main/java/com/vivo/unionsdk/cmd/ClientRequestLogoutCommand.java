/*
 * Key 20013 with one parameter, the flag as decimal text; for example, 1 becomes "1".
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class ClientRequestLogoutCommand extends BaseCommand {

    public ClientRequestLogoutCommand() {
        super(20013);
    }

    public void setCommandParams(int flag) {
        addParam("flag", String.valueOf(flag));
    }
}
