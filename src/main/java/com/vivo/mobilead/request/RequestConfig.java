/*
 * A single hook that a request hands its parsed result object to.
 */
package com.vivo.mobilead.request;

/** Receives a request's parsed response. */
public interface RequestConfig {
    void onResponse(Object response);
}
