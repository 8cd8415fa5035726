/*
 * Holds one key/value report entry with an optional format and remark and turns it into a
 * JSONObject.
 */
package com.vivo.mobilead.data;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public class ReportData {
    private String key;
    private String value;
    /**
     * format and remark default to empty strings so toJson always writes them, unlike key and
     * value, which JSONObject.put leaves out when null.
     */
    private String format = "";
    private String remark = "";

    public void setFormat(String format) {
        this.format = format;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringCrypto.decodeString(new byte[]{}, 97), key);
            json.put(StringCrypto.decodeString(new byte[]{}, 170), value);
            json.put(StringCrypto.decodeString(new byte[]{}, 73), format);
            json.put(StringCrypto.decodeString(new byte[]{}, 148), remark);
            return json;
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decodeString(new byte[]{}, 14), StringDecoder.decodeString(new byte[]{}, 194) + e);
        }
        // Reached only when building the JSON throws, so callers must check toJson for null.
        return null;
    }
}
