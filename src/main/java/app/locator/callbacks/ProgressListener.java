/*
 * Receives an int progress value through onProgress; no bounds are checked here.
 */
package app.locator.callbacks;

public interface ProgressListener {
    void onProgress(int progress);
}
