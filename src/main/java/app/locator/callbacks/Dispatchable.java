/*
 * Single onDispatch callback that takes no parameters and returns no value.
 */
package app.locator.callbacks;

public interface Dispatchable {
    void onDispatch();
}
