/*
 * Declares two callback methods that take no arguments and return nothing.
 */
package app.service.api;

public interface ServiceCallback {
    void O0O0O0O0();

    void OOo0O0o();
}
