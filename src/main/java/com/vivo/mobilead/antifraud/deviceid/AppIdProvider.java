/*
 * A source of the app id as a string, with a single method.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface AppIdProvider {
    String getAppId();
}
