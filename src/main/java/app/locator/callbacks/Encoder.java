package app.locator.callbacks;

/**
 * Empty interface used as a type marker; it declares no behaviour.
 */
public interface Encoder {}
