/*
 * A listener for bodies read as a stream: onDataLoaded receives the stream, and the parsed-result
 * callback does nothing by default.
 */
package com.vivo.unionsdk.network;

import java.io.InputStream;

/** A listener that takes the response body as a stream (downloads). */
public interface DataLoadCallback extends DataLoadListener {

    void onDataLoaded(InputStream is);

    @Override
    default void onDataLoadSucceeded(DataResult result) {
    }
}
