package com.vivo.mobilead.request;

import java.util.Map;

import app.crypto.StringDecoder;

/**
 * request接口封装
 */

public abstract class ApiRequest<T> extends HttpBase {

    private volatile boolean cancelled = false;

    private volatile boolean finished = false;

    public RequestConfig listener;

    private final String url;

    private final int type;

    public ApiRequest(int type, String url, RequestConfig listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public String getMethod() {
        return StringDecoder.decode(new byte[] {}, 69);
    }

    public void deliver(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public abstract Map<String, String> getParams();

    public abstract T parse(NetworkResponse response)
        throws RequestException;

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getType() {
        return type;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
