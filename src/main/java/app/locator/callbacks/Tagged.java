/*
 * Marker interface with no members, useful for instanceof checks and type bounds.
 */
package app.locator.callbacks;

public interface Tagged {}
