/*
 * A lazily created singleton whose getInstance ignores its context; getAppType answers -1 for
 * every package name, null included.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * The serving side of the command protocol inside this process. Only the companion app serves
 * other apps; no other app's client registers here, so every other package's type is unknown (-1).
 */
public class CommandServer {
    private static CommandServer sInstance;

    private CommandServer() {
    }

    /**
     * synchronized so that two first callers cannot build two instances.
     */
    public static synchronized CommandServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommandServer();
        }
        return sInstance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
