package com.reyun.plugin.oaid;

/**
 * Stand-in for an attribution SDK's OAID callback (outside code): told the OAID once it is read.
 * Its default bodies live in app.oaid.defaults.RegisterCallbackDefaults.
 */
public interface IRegisterCallback {
    void onComplete(String oaid, Exception exception);
}
