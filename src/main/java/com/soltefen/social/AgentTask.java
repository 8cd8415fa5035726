/*
 * Runnable that carries a SocialSdk, a name string and a SocialAgent in final fields, set once in
 * the constructor; its run body is native.
 */
package com.soltefen.social;

import android.support.util._25G8p;

import com.social.api.SocialAgent;

public class AgentTask implements Runnable {
    public final SocialAgent agent;
    public final SocialSdk sdk;
    public final String name;

    static {
        _25G8p.classes2Init0(991);
    }

    public AgentTask(final SocialSdk sdk, String name, final SocialAgent agent) {
        this.sdk = sdk;
        this.name = name;
        this.agent = agent;
    }

    @Override
    public native void run();
}
