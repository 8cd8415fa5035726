/*
 * Receives the parsed AdModel on success, or an error code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdModel;

/** The answer of an SDK config request. */
public interface ResponseListener {
    void onSuccess(AdModel model);

    void onError(int code, String message);
}
