package com.vivo.mobilead.identifier.vendor;

import android.content.Context;

/**
 * Stand-in for a phone brand's own id SDK (outside code): it reads the OAID from the brand's
 * system service, which this machine lacks, so it has no id to give.
 */
public final class IdReader {
    private IdReader() {
    }

    public static String read(Context context) {
        return null;
    }
}
