package app.ui.fling.callback;

/**
 * A named scene element that trigger commands address by name: visibility ("true", "false",
 * "toggle"), animation and clickable changes.
 */
public interface ViewComponent {
    String getName();
    void applyVisibility(String value);
    void onEventName(String value);
    void setVisibility(String value);

    /** Passes a name on to the element's children; an element without children ignores it. */
    default void notifyChildren(String name) {
    }
}
