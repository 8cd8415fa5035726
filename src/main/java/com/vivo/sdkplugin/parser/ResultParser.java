/*
 * Turns a server JSON response into an OrderDetail by reading one nested object and copying seven
 * fields from it through JsonParser helpers. A detail is always returned; when the nested object
 * is absent, it stays exactly as newly constructed.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderDetail;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public class ResultParser extends DataParser {

    @Override
    public DataResult parseData(JSONObject data) {
        OrderDetail detail = new OrderDetail();
        JSONObject result = JsonParser.getJSONObject(data, StringDecoder.decode(new byte[0], 122));
        // With no nested object, no setter runs, so callers can't tell an absent result from one
        // whose values equal OrderDetail's defaults.
        if (result != null) {
            detail.setState(JsonParser.getInt(result, StringCrypto.decodeString(new byte[0], 183)));
            detail.setName(JsonParser.getString(result, StringDecoder.decode(new byte[0], 206)));
            detail.setType(JsonParser.getInt(result, StringCrypto.decodeString(new byte[0], 195)));
            detail.setTitle(JsonParser.getString(result, StringCrypto.decodeString(new byte[0], 61)));
            detail.setDescription(JsonParser.getString(result, StringCrypto.decodeString(new byte[0], 123)));
            detail.setCount(JsonParser.getInt(result, StringDecoder.decode(new byte[0], 214)));
            detail.setLimit(JsonParser.getInt(result, StringCrypto.decodeString(new byte[0], 236)));
        }

        return detail;
    }
}
