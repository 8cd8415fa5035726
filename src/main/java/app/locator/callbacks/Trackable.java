/*
 * Marker interface without members; implementing it adds only this type.
 */
package app.locator.callbacks;

public interface Trackable {}
