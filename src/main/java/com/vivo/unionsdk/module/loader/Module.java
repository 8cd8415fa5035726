/*
 * Implementations receive a Context in start and do their work from there.
 */
package com.vivo.unionsdk.module.loader;

import android.content.Context;

/** A part of the SDK named in the config and started after init. */
public interface Module {
    void start(Context context);
}
