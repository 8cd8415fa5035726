/*
 * Describes one named request to the SDK client and sends it. A caller builds it with newCall,
 * optionally adds an Activity and an SdkCallback through the chaining setters, then calls call().
 * call() hands the object to the proxy client's doCall, and the client reads the name, context and
 * callback back through the getters.
 */
package com.vivo.unionsdk.open.template;

import android.app.Activity;

import com.vivo.unionsdk.client.connect.SdkClientManager;

/** A named call into the SDK client, answered through an SdkCallback. */
public class SdkCall {
    private final String call;
    private Activity context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Activity activity) {
        this.context = activity;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Hands the call to the client. */
    public void call() {
        SdkClientManager.getInstance().getProxyClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Activity getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
