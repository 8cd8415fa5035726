/*
 * Empty marker interface with no methods; implementing it only adds a type.
 */
package app.locator.callbacks;

public interface Cacheable {}
