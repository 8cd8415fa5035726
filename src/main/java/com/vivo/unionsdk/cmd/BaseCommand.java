/*
 * Keeps the command's numeric key fixed and its parameters in a string map that subclasses fill
 * through addParam. getJsonArg serializes the map to JSON for sending, and toString shows the
 * class, key and parameters for logs.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One message of the command protocol between the game and the companion app: a key and string
 * parameters, sent as JSON.
 */
public class BaseCommand {
    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void addParam(String key, String value) {
        if (key != null) {
            // A null key is dropped and a null value is stored as empty text, so the JSON never
            // carries a null; a repeated key overwrites the earlier value.
            params.put(key, value == null ? "" : value);
        }
    }

    public void addParams(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + commandKey + ")" + params;
    }
}
