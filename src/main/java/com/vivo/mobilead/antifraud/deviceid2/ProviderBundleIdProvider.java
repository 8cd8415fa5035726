/*
 * Asks a content provider for an identifier through a provider call that returns a Bundle. The id
 * is read only when the bundle's status integer equals 0. Newer platforms call through an acquired
 * ContentProviderClient, and older ones call the resolver directly. Any exception leaves the empty
 * default.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public final class ProviderBundleIdProvider extends BaseOaidProvider {
    private final Context context;

    public ProviderBundleIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Bundle bundle;
        String id = "";
        Uri uri = Uri.parse(StringCrypto.decodeString(new byte[]{}, 61));
        try {
            // Above API 17 a client is acquired explicitly so it can be freed after the single
            // call; a null client means no provider matched the URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(StringCrypto.decodeString(new byte[]{}, 67), null, null);
                    // ContentProviderClient.close exists only from API 24, so earlier versions
                    // fall back to release.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                } else {
                    bundle = null;
                }
            } else {
                bundle = context.getContentResolver().call(uri, StringDecoder.decodeString(new byte[]{}, 237), null, null);
            }
            // A result code of 0 means the provider returned an id
            if ((bundle != null ? bundle.getInt(StringCrypto.decodeString(new byte[]{}, 57), -1) : -1) == 0) {
                // Bundle.getString returns null when the key is absent, so a status of 0 without
                // an id key yields null rather than an empty string.
                id = bundle.getString(StringDecoder.decodeString(new byte[]{}, 149));
            }
        } catch (Exception e) {
        }
        return id;
    }
}
