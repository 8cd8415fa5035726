/*
 * Builds command 20022; setParams sends the jump type as its String.valueOf text, so a null type
 * becomes "null".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/** A command of the companion-app protocol. */
public class JumpIndirectCommand extends BaseCommand {

    public JumpIndirectCommand() {
        super(20022);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", String.valueOf(jumpType));
    }
}
