/*
 * A ContextWrapper around SdkContext.get(); each getInstance call builds a new wrapper rather than
 * reusing one.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.ContextWrapper;

import com.vivo.unionsdk.SdkContext;

/** The context that the client's modules start with: the application's. */
public class DynamicClient extends ContextWrapper {

    private DynamicClient() {
        super(SdkContext.get());
    }

    public static DynamicClient getInstance() {
        return new DynamicClient();
    }
}
