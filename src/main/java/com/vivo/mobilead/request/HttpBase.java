/*
 * Defines the one-shot execute and the retrying entry point that subclasses override; because the
 * base execute always throws, a subclass must override it.
 */
package com.vivo.mobilead.request;

/** The base of the SDK's HTTP callers: one request, and its retries. */
public class HttpBase {

    /** Runs the request once; the base has nothing to run. */
    public Object execute() throws RequestException {
        throw new RequestException(40216, "no request");
    }

    /** Runs the request once; {@link HttpRequest} retries it up to maxTime times. */
    public Object retryRequest(int maxTime) throws RequestException {
        return execute();
    }
}
