/*
 * Single-method interface that receives a Completer from the locator's callbacks package.
 */
package app.client.listener;

import app.locator.callbacks.Completer;

/** A service the locator resolves from the registry bindings. */
public interface Subscriber {
    void OOo0O0o(Completer completer);
}
