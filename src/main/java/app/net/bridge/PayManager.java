/*
 * A lazily created singleton holding a key-to-text map; getString returns null for an unknown key.
 */
package app.net.bridge;

import java.util.HashMap;

/**
 * The pay texts (titles and messages of the pay dialogs), looked up by key.
 */
public class PayManager {
    private static PayManager instance;
    private final HashMap<String, String> texts = new HashMap<String, String>();

    /**
     * Synchronized so that two racing first calls cannot create two instances; the map itself has
     * no locking.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public String getString(String key) {
        return texts.get(key);
    }
}
