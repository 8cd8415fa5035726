/*
 * Builds an ad request from an app id and a timestamp taken at construction. On call() it runs
 * that request over HTTP and hands the parsed AdModel or the request error to the optional
 * listener, as well as returning it.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.parser.AdModelParser;
import com.vivo.mobilead.util.ClickReporter;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class RequestTask implements Callable<AdModel> {

    private ResponseListener listener;

    private AdRequest request;

    public RequestTask(String appId, ResponseListener listener) {
        this.listener = listener;
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put(StringCrypto.decodeString(new byte[]{}, 159), appId);
        // The timestamp is fixed here, so every call() on the same task sends the same value.
        String timerStr = String.valueOf(ClickReporter.getTimestamp());
        parameters.put(StringDecoder.decode(new byte[]{}, 8), timerStr);
        request = new AdRequest(2, AdConstants.REQUEST_URL, parameters, null, new AdModelParser());

    }

    @Override
    public AdModel call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request);
        // Only RequestException is caught. Any other exception from execute() reaches the caller
        // of call() without notifying the listener.
        try {
            AdModel result = (AdModel) httpRequest.execute();
            if (listener != null) {
                listener.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getCode(), e.getMsg());
            }
            // On a request error the caller receives null rather than an exception.
            return null;
        }
    }
}
