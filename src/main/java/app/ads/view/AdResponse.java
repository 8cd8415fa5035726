/*
 * Shared state of created ads: extras, error code and validity, plus onEvent.
 */
package app.ads.view;

import java.util.Map;

public interface AdResponse extends EventListener {
    Map<String, Object> getExtras();

    int getErrorCode();

    boolean isValid();
}
