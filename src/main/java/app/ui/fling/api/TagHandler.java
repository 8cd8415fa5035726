/*
 * A generic handler with one method that maps a key to a value.
 */
package app.ui.fling.api;

/** Handles one kind of tag met while a scene element reads its children. */
public interface TagHandler<K, V> {
    V handle(K key);
}
