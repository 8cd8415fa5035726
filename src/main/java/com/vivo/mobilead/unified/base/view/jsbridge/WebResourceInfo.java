/*
 * Reads four values from a JSON object once, in the constructor: three as strings and one as a
 * nested object, each looked up by a key returned from StringCrypto or StringDecoder.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public class WebResourceInfo {
    private String title;
    private JSONObject payload;
    private String desc;
    private String url;

    /**
     * Each value is read through JsonParserUtil and kept as returned. Only url and payload have
     * getters, so title and desc are read only by toString.
     */
    public WebResourceInfo(JSONObject object) {
        title = JsonParserUtil.getString(StringCrypto.decodeString(new byte[]{}, 204), object);
        payload = JsonParserUtil.getObject(StringCrypto.decodeString(new byte[]{}, 78), object);
        desc = JsonParserUtil.getString(StringCrypto.decodeString(new byte[]{}, 240), object);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 89), object);
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Joins all four fields with fixed separators and literal quotes; a null field prints as
        // the text null through ordinary string concatenation.
        return StringDecoder.decode(new byte[]{}, 165) + title + "'" + StringDecoder.decode(new byte[]{}, 177) + payload + StringCrypto.decodeString(new byte[]{}, 184) + url + "'" + StringCrypto.decodeString(new byte[]{}, 206) + desc + "'}";
    }
}
