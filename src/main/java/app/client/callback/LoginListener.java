/*
 * Single-method callback that reports a result as one message string.
 */
package app.client.callback;

public interface LoginListener {
    void onResult(String message);
}
