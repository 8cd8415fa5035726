/*
 * Single onFinish callback, identical in shape to Completer and Finisher.
 */
package app.locator.callbacks;

public interface FinishCallback {
    void onFinish();
}
