/*
 * Single callback that takes an int value through onReceived and returns nothing.
 */
package app.locator.callbacks;

public interface Receiver {
    void onReceived(int value);
}
