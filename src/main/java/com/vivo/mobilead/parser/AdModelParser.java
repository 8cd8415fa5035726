/*
 * Parses a JSON response into one AdModel. It logs the whole object, reads a status code and
 * message, and throws a RequestException mapped through ErrorMessages for any code other than 1.
 * On code 1 the data object, which may be absent, is handed to AdModelFactory and the factory's
 * result is returned; a null input returns null.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.util.LogUtils;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.O0O0O0O0_2;
import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.OOo0O0o;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelParser extends JsonResponseParser {
    @Override
    public Object parseJson(JSONObject json) throws RequestException, JSONException {
        AdModel adModel = null;
        if (json != null) {
            String msg = O0O0O0O0_2.OOo0O0o(new byte[]{}, 120) + json;
            LogUtils.debug(OOo0O0o.OOo0O0o(new byte[]{}, 119), msg);

            int code = JsonParserUtil.getInt(OOo0O0o.OOo0O0o(new byte[]{}, 170), json);
            String message = JsonParserUtil.getString(O0O0O0O0_2.OOo0O0o(new byte[]{}, 177), json);
            String msg2 = OOo0O0o.OOo0O0o(new byte[]{}, 112) + code + O0O0O0O0_2.OOo0O0o(new byte[]{}, 118) + message;
            LogUtils.debug(O0O0O0O0_2.OOo0O0o(new byte[]{}, 177), msg2);
            // Non-success codes never reach the factory. ErrorMessages derives both the sub code
            // and the exception message from the raw code and the server message.
            if (code != 1) {
                throw new RequestException(ErrorMessages.parseSubCode(code), ErrorMessages.getMessageOrDefault(code, message));
            } else {
                JSONObject dataJson = JsonParserUtil.getObject(OOo0O0o.OOo0O0o(new byte[]{}, 130), json);
                // A missing data object is only logged, not rejected. Null is passed on to the
                // factory, and whatever the factory returns becomes the result.
                if (dataJson == null) {
                    LogUtils.debug(O0O0O0O0_2.OOo0O0o(new byte[]{}, 206), O0O0O0O0_2.OOo0O0o(new byte[]{}, 116));
                } else {
                    LogUtils.debug(OOo0O0o.OOo0O0o(new byte[]{}, 43), O0O0O0O0_2.OOo0O0o(new byte[]{}, 224));
                }
                adModel = AdModelFactory.getInstance().create(dataJson);
            }
        }
        // This stays null only when json is null, a case that JsonResponseParser.parse already
        // turns into an exception.
        return adModel;
    }
}
