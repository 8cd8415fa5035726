/*
 * Empty marker interface that carries no methods or constants.
 */
package app.locator.callbacks;

public interface Host {}
