/*
 * Builds an ad request whose parameters carry device info and are encrypted and signed, then turns
 * the JSON response into an object. The constructor fills the parameter map. getUrl() prepares the
 * URL once and caches it, either putting all parameters into an encrypted query string or
 * encrypting selected keys inside the map. It also records whether encryption worked via
 * setEncryptOk. parse() reads the body with the charset from the headers and hands the JSON to the
 * supplied parser.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.parser.JsonResponseParser;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.KeyManager;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest extends ApiRequest {

    public HashMap<String, String> params;
    private JsonResponseParser parser;

    private String cachedContent;

    /**
     * A null params map is replaced by an empty one before device info is added, so getParams()
     * and getUrl() never see null; encryption is on by default.
     */
    public AdRequest(int method, String url, HashMap<String, String> params,
                     RequestConfig config, JsonResponseParser parser) {
        super(method, url, config);
        this.params = params;
        this.parser = parser;
        this.setEncrypted(true);
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        RequestParams.fillDeviceInfo(this.params);

    }

    @Override
    public Object parse(NetworkResponse response) throws RequestException {
        try {
            byte[] responseBytes = new byte[]{};
            // A read IOException is only printed, so an empty body goes on to JSON parsing instead
            // of failing here.
            try {
                responseBytes = UrlUtils.readAllBytes(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String jsonString = new String(responseBytes,
                    UrlUtils.getCharset(response.headers, StringDecoder.decodeString(new byte[]{}, 151)));
            JSONObject jsonObject;
            Object result;
            try {
                jsonString = UrlUtils.passThrough(jsonString);
                jsonObject = new JSONObject(jsonString);
                LogUtil.d(StringDecoder.decodeString(new byte[]{}, 61), StringCrypto.decodeString(new byte[]{}, 32) + jsonString);
                result = null;
            } catch (JSONException e2) {
                LogUtil.e(StringDecoder.decodeString(new byte[]{}, 157), StringDecoder.decodeString(new byte[]{}, 139), e2);
                throw new RequestException(402120, StringDecoder.decodeString(new byte[]{}, 125));
            } catch (Exception ex) {
                LogUtil.e(StringCrypto.decodeString(new byte[]{}, 36), StringCrypto.decodeString(new byte[]{}, 101), ex);
                throw new RequestException(402121, StringDecoder.decodeString(new byte[]{}, 152));
            }
            // With no parser the result is null even when the body was valid JSON.
            return this.parser != null ? this.parser.parse(jsonObject) : result;
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(StringCrypto.decodeString(new byte[]{}, 233), StringDecoder.decodeString(new byte[]{}, 33), e);
        } catch (JSONException jsonException) {
            LogUtil.e(StringDecoder.decodeString(new byte[]{}, 255), StringCrypto.decodeString(new byte[]{}, 248), jsonException);
        }
        throw new RequestException(402121, StringCrypto.decodeString(new byte[]{}, 4));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        // The result is cached per instance, so later calls return the same string without
        // re-encrypting. This matters because the non-type-1 branch changes params and removes
        // plain keys, and a second pass would encrypt an already-reduced map.
        if (TextUtils.isEmpty(cachedContent)) {
            boolean isOk = true;
            KeyManager keyManager = KeyManager.getInstance();
            String url = super.getUrl();
            // Type 1 puts all parameters into the query string; other types keep the base URL and
            // send parameters through the map.
            if (this.getType() == 1) {
                String target = RequestParams.appendParams(url, params);
                String encryptUrl = "";
                if (this.isEncrypted()) {
                    try {
                        encryptUrl = keyManager.encrypt(target, keyManager.getKey());
                    } catch (Throwable thr) {
                        isOk = false;
                        VOpenLog.w(StringCrypto.decodeString(new byte[]{}, 12), StringDecoder.decodeString(new byte[]{}, 146) + thr.getMessage());
                    }
                }
                String cachedEncryptContent, plainSign;
                // When encryption succeeded, the signature is computed over the plain query
                // together with its encrypted form and appended to the encrypted URL. Otherwise
                // the plain query is signed and sent unencrypted.
                if (this.isEncrypted() && isOk) {
                    plainSign = UrlUtils.signWithParams(target, false, encryptUrl, false);
                    cachedEncryptContent = UrlUtils.appendParam(encryptUrl, StringCrypto.decodeString(new byte[]{}, 135), plainSign);
                } else {
                    plainSign = UrlUtils.signWithParams(target, true, "", false);
                    cachedEncryptContent = UrlUtils.appendParam(target, StringDecoder.decodeString(new byte[]{}, 13), plainSign);
                }
                LogUtil.d(StringDecoder.decodeString(new byte[]{}, 133), StringDecoder.decodeString(new byte[]{}, 131) + cachedEncryptContent);
                cachedContent = cachedEncryptContent;
            } else {
                cachedContent = url;
                if (this.isEncrypted()) {
                    try {
                        byte[] encryptKey = keyManager.getKey();
                        // Only the keys returned by RequestParams.getKeys() are encrypted; their
                        // encrypted values are merged back into params.
                        Map<String, String> encryptParams = keyManager.encryptParams(RequestParams.filterParams(this.params, RequestParams.getKeys()), encryptKey);
                        if (encryptParams != null && encryptParams.size() > 0) {
                            this.params.putAll(encryptParams);
                        }
                    } catch (Throwable throwable) {

                        String sourceAppend = "";
                        String slotId = "";
                        String token = "";
                        if (params != null) {
                            sourceAppend = params.get(StringDecoder.decodeString(new byte[]{}, 221));
                            slotId = params.get(StringDecoder.decodeString(new byte[]{}, 181));
                            token = params.get(StringCrypto.decodeString(new byte[]{}, 66));
                        }
                        // An encryption failure is reported with three identifying values taken
                        // from params. isOk is then cleared so the plain keys stay in the map.
                        AdLoadManager.getInstance().reportError(throwable, true, sourceAppend, slotId, token);
                        VOpenLog.w(StringDecoder.decodeString(new byte[]{}, 42), StringDecoder.decodeString(new byte[]{}, 122) + throwable.getMessage());
                        isOk = false;
                    }
                }
                UrlUtils.signIntoParams(cachedContent, this.params);
                // The plain values were replaced by their encrypted form, so drop the originals
                if (this.isEncrypted() && isOk) {
                    for (String key : RequestParams.getKeys()) {
                        params.remove(key);
                    }
                }
            }
            // Callers can check afterwards whether the request went out encrypted.
            this.setEncryptOk(isOk);
        }
        return cachedContent;
    }
}
