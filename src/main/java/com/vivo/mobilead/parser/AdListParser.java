/*
 * Turns a JSON response into a list of ad items. It reads a status code and message and logs them,
 * and on code 1 it wraps each element of the data array in an AdItem. Any other code becomes a
 * RequestException built through ErrorMessages, after the exit float is first switched off for one
 * code, type and subtype combination. A null object, or code 1 without an array, ends in
 * RequestException 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.message.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.O0O0O0O0_2;
import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.OOo0O0o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResponseParser {
    /**
     * Together with subtype, this is only read on the error path to decide whether
     * ExitFloatManager gets disabled.
     */
    private int type;
    private int subtype;

    public AdListParser(int type, int subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public Object parseJson(JSONObject json) throws RequestException, JSONException {
        if (json != null) {

            int code = JsonParserUtil.getInt(OOo0O0o.OOo0O0o(new byte[]{}, 164), json);

            String message = JsonParserUtil.getString(OOo0O0o.OOo0O0o(new byte[]{}, 51), json);

            String msg = O0O0O0O0_2.OOo0O0o(new byte[]{}, 251) + code + O0O0O0O0_2.OOo0O0o(new byte[]{}, 102) + message;
            LogUtils.debug(O0O0O0O0_2.OOo0O0o(new byte[]{}, 219), msg);
            // Only code 1 counts as success. An empty array still returns an empty list, while a
            // missing array skips the return and falls to the final throw.
            if (code == 1) {

                JSONArray array = JsonParserUtil.getJSONArray(O0O0O0O0_2.OOo0O0o(new byte[]{}, 249), json);
                List<AdItem> list = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new AdItem(array.getJSONObject(i)));
                    }
                    return list;
                }
            } else {
                // All three values must match. For example, code 20240401 with type 5 and subtype
                // 43 disables the exit float before the throw, while the same code with subtype 42
                // only throws.
                if (code == 20240401 && type == 5 && subtype == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.parseSubCode(code), ErrorMessages.getMessageOrDefault(code, message));
            }

        }
        throw new RequestException(402121, OOo0O0o.OOo0O0o(new byte[]{}, 243));
    }
}
