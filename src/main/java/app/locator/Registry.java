package app.locator;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Within each class's SparseArray, objects are keyed by int rather than by object.
 */
public interface Registry {

    /**
     * Returns the registered objects, grouped by class.
     */
    HashMap<Class, SparseArray<Object>> OOo0O0o();
}
