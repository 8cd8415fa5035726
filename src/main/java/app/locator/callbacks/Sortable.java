/*
 * Empty marker interface that declares no ordering method of its own.
 */
package app.locator.callbacks;

public interface Sortable {}
