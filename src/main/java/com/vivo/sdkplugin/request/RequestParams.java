/*
 * Sets command key 20202. setParams copies the map through addParams, so a null map adds nothing,
 * null keys are skipped and null values are stored as empty text.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.HashMap;

/**
 * Asks the companion app whether the player has bought the paid app; it answers with the pay
 * result callback (50202, {@link com.vivo.sdkplugin.payment.PayResultCallback}).
 */
public class RequestParams extends BaseCommand {
    public RequestParams() {
        super(20202);
    }

    public void setParams(HashMap<String, String> params) {
        addParams(params);
    }
}
