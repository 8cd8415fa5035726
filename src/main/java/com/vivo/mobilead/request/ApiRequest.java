/*
 * Base for typed requests: it keeps a fixed type and URL, a public listener that deliver()
 * forwards parsed responses to, and two flags recording whether encryption was requested and
 * whether it succeeded. Subclasses supply the parameters and turn a NetworkResponse into T.
 */
package com.vivo.mobilead.request;

import java.util.Map;

import app.crypto.StringDecoder;

/**
 * request接口封装
 */

public abstract class ApiRequest<T> extends HttpBase {

    /**
     * Volatile so a flag set on one thread is seen by another reading the request.
     */
    private volatile boolean encrypted = false;

    private volatile boolean encryptOk = false;

    public RequestConfig listener;

    private final String url;

    private final int type;

    public ApiRequest(int type, String url, RequestConfig listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public String getCharset() {
        return StringDecoder.decode(new byte[] {}, 69);
    }

    public void deliver(T response) {
        // With no listener the response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public abstract Map<String, String> getParams();

    public abstract T parse(NetworkResponse response)
        throws RequestException;

    public String getUrl() {
        return url;
    }

    public boolean isEncryptOk() {
        return encryptOk;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public int getType() {
        return type;
    }

    public void setEncryptOk(boolean encryptOk) {
        this.encryptOk = encryptOk;
    }
}
