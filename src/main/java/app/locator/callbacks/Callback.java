/*
 * Declares no methods, so it serves solely as a type tag.
 */
package app.locator.callbacks;

public interface Callback {}
