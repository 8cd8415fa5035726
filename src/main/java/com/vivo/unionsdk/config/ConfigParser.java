/*
 * Turns the config response into a flat string map by parsing a JSON string held inside a nested
 * object, for ConfigLoader to merge into its store.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;

import java.util.HashMap;
import java.util.Iterator;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {
    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        // A missing object or field throws JSONException, so no DataResult is produced.
        String content = json.getJSONObject(StringDecoder.decode(new byte[]{}, 24)).getString(StringCrypto.decodeString(new byte[]{}, 51));
        JSONObject contentJson = new JSONObject(content);
        HashMap values = new HashMap();
        Iterator keys = contentJson.keys();

        while(keys.hasNext()) {
            String key = (String)keys.next();
            // getString coerces numbers and booleans to their string form.
            String value = contentJson.getString(key);
            values.put(key, value);
        }

        DataResult result = new DataResult();
        result.setData(values);
        return result;
    }
}
