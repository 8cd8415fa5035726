/*
 * Reuses BaseCommand's parameter map for incoming data: parseJson refills it from the command's
 * JSON, and then a subclass's doExec acts on it.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

/** A command that the companion app sends to the game; CommandClient runs it by its key. */
public abstract class Callback extends BaseCommand {

    public Callback(int commandKey) {
        super(commandKey);
    }

    public abstract void doExec(Context context, boolean isQuickGame);

    /** Takes the parameters from the command's JSON; a body that is not JSON leaves none. */
    public void parseJson(String json) {
        // Cleared first so parameters from an earlier command never carry into this one. optString
        // turns numbers, booleans and nested values into text; for example, true becomes "true".
        params.clear();
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                addParam(key, object.optString(key));
            }
        } catch (Exception ignored) {
            // not JSON: no parameters
        }
    }
}
