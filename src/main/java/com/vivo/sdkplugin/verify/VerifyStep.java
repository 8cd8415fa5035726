/*
 * Steps are chained through the callback rather than a return value, so a step may finish later on
 * another path and call onSuccess then.
 */
package com.vivo.sdkplugin.verify;

/**
 * One step of the paid-app authentication; it calls {@link VerifyCallback#onSuccess()} to go on,
 * or ends the run itself on failure.
 */
public interface VerifyStep {
    void execute(VerifyCallback context);

    interface VerifyCallback {
        void onSuccess();
    }
}
