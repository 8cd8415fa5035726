package app.client.listener;

/** A service the locator resolves from the registry bindings. */
public interface Marker3 {
}
