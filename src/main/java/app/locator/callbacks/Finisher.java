/*
 * One onFinish method in a class can satisfy this, Completer and FinishCallback together.
 */
package app.locator.callbacks;

public interface Finisher {
    void onFinish();
}
