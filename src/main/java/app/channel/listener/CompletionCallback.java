/*
 * Callback with a single no-argument notification and no result.
 */
package app.channel.listener;

public interface CompletionCallback {
    void onComplete();
}
