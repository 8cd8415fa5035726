/*
 * A LifecycleRegistry bound to the given owner; lifecycle events are pushed into it, and observers
 * read its state.
 */
package app.activity.hook;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** The game's lifecycle, kept for the host's static lifecycle owner. */
public class GameLifecycle extends LifecycleRegistry {
    public GameLifecycle(LifecycleOwner owner) {
        super(owner);
    }
}
