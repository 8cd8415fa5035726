/*
 * Subclasses turn a response's JSON into a DataResult; ignorResultCodeCheck is false by default
 * and can be overridden.
 */
package com.vivo.unionsdk.network;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a response's JSON into a DataResult. */
public abstract class DataParser {

    public abstract DataResult parseData(JSONObject data) throws JSONException;

    public boolean ignorResultCodeCheck() {
        return false;
    }
}
