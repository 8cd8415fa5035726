/*
 * Sets command key 20203 in the constructor and copies the order map into the command's string
 * parameters through addParams, where null keys are dropped and null values become empty text.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the companion app for the pay info of the paid-app purchase; it answers with the pay-info
 * callback (50203, {@link com.vivo.sdkplugin.payment.PayInfoCallback2}).
 */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super(20203);
    }

    public void setOrderParams(Map<String, String> orderParams) {
        addParams(orderParams);
    }
}
