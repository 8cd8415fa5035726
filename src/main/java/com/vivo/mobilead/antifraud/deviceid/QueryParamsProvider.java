/*
 * Gives back query parameters, all in one string, through a single method.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface QueryParamsProvider {
    String getQueryParams();
}
