/*
 * Receives either the parsed list of ad items or a failure code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdItem;

import java.util.List;

/** The answer of an ad list request. */
public interface AdListCallback {
    void onSuccess(List<AdItem> items);

    void onFailure(int code, String message);
}
