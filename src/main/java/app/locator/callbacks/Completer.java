/*
 * Single no-argument onFinish callback, the same shape as Finisher and FinishCallback.
 */
package app.locator.callbacks;

public interface Completer {
    void onFinish();
}
