/*
 * Immutable holder of a request's token, key and secret, built only through create; ServerRequest
 * reads the package-private fields to set headers and sign the body.
 */
package com.vivo.mobilead.antifraud.net;

/** Who sends a request: the app's token, key and secret. */
public final class AuthParams {
    final String token;
    final String key;
    final String secret;

    private AuthParams(String token, String key, String secret) {
        this.token = token;
        this.key = key;
        this.secret = secret;
    }

    public static AuthParams create(String token, String key, String secret) {
        return new AuthParams(token, key, secret);
    }
}
