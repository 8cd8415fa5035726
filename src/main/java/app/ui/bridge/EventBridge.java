/*
 * Lets a scene receive a named event with a parameter string and answer a named value as a string.
 */
package app.ui.bridge;

/** Carries named events into a scene and answers its named values. */
public interface EventBridge {
    void dispatch(String name, String params);

    String query(String name);
}
