/*
 * Receives exposure, click, error and status-change events that AdDelegate dispatches.
 */
package ad.sdk.bridge;

import gdt.util.ErrorInfo;

public interface AdStatusListener {
    void onADClicked();

    void onADError(ErrorInfo errorInfo);

    void onADExposed();

    void onADStatusChanged();
}
