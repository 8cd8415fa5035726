/*
 * Callback that receives an int count through onCount; no range is enforced here.
 */
package app.locator.callbacks;

public interface Counter {
    void onCount(int count);
}
