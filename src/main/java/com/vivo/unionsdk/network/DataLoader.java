/*
 * Static entry points that copy the parameters and queue an HttpRequestTask on a worker thread.
 * Every call returns at once, and the listener hears the outcome later. The overloads without a
 * request type all use type 0.
 */
package com.vivo.unionsdk.network;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/** Runs an HttpRequestTask on a worker thread. */
public class DataLoader {

    public static void load(String url, int requestType, Map<String, String> params,
            DataLoadListener listener, DataParser parser) {
        // The copy keeps later changes to the caller's map out of the queued request; a null map
        // stays null.
        HashMap<String, String> body = params == null ? null : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(body, requestType, url, listener, parser));
    }

    public static void load(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 0, params, listener, parser);
    }

    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 0, params, listener, parser);
    }

    /** Fire and forget: the listener and parser may be null. */
    public static void send(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 0, params, listener, parser);
    }
}
