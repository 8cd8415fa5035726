/*
 * Base class for parsers that read a JSON object. parse rejects null with RequestException 402123,
 * so parseJson only ever gets non-null objects when it is called through parse.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.request.RequestException;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.O0O0O0O0_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser extends BaseParser {

    public Object parse(JSONObject json) throws RequestException, JSONException {
        if (json == null) {
            throw new RequestException(402123, O0O0O0O0_2.OOo0O0o(new byte[]{}, 18));
        }
        return parseJson(json);
    }

    public abstract Object parseJson(JSONObject json) throws RequestException, JSONException;
}
