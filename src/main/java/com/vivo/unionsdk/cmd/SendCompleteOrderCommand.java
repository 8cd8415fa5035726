/*
 * Builds command 20018, which carries the orders string; a null value is sent as "null".
 */
package com.vivo.unionsdk.cmd;

/** A command of the companion-app protocol. */
public class SendCompleteOrderCommand extends BaseCommand {

    public SendCompleteOrderCommand() {
        super(20018);
    }

    public void setParams(String orders) {
        addParam("orders", String.valueOf(orders));
    }
}
