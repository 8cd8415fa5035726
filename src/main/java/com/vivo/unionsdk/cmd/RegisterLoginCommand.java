/*
 * Builds command 20016; setCommandParams adds the user name, the open id and two extra fields as
 * String.valueOf text, so null values are sent as "null".
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class RegisterLoginCommand extends BaseCommand {

    public RegisterLoginCommand() {
        super(20016);
    }

    public void setCommandParams(String username, String openid, String extra1, String extra2) {
        addParam("username", String.valueOf(username));
        addParam("openid", String.valueOf(openid));
        addParam("extra1", String.valueOf(extra1));
        addParam("extra2", String.valueOf(extra2));
    }
}
