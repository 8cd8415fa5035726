/*
 * Method-free marker interface; implementing it only adds this type to a class.
 */
package app.locator.callbacks;

public interface Drawable {}
