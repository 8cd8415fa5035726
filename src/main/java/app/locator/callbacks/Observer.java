/*
 * Marker interface without methods, so implementing it requires no code.
 */
package app.locator.callbacks;

public interface Observer {}
