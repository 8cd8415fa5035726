/*
 * Receives either a parsed DataResult on success or a RequestError on failure.
 */
package com.vivo.unionsdk.network;

/** The outcome of a request. */
public interface DataLoadListener {

    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(RequestError error);
}
