/*
 * Method-free interface that only tags implementing classes with this type.
 */
package app.locator.callbacks;

public interface Reader {}
