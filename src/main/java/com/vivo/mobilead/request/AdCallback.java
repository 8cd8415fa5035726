/*
 * Reports the outcome of a preload: success with no data, or an AdError.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/** The answer of a URL preload. */
public interface AdCallback {
    void onSuccess();

    void onFailure(AdError error);
}
