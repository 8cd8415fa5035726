package com.vivo.mobilead.request;

/** The base of the SDK's HTTP callers: one request, and its retries. */
public class HttpBase {

    /** Runs the request once; the base has nothing to run. */
    public Object execute() throws RequestException {
        throw new RequestException(40216, "no request");
    }

    /** Runs the request up to maxTime times, until one succeeds. */
    public Object retryRequest(int maxTime) throws RequestException {
        RequestException last = new RequestException(40216, "no request");
        for (int i = 0; i < maxTime; i++) {
            try {
                return execute();
            } catch (RequestException e) {
                last = e;
            }
        }
        throw last;
    }
}
