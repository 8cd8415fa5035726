/*
 * A one-method interface for handing a text string to a view.
 */
package app.ui.widget;

/** A scene view that shows text. */
public interface TextTarget {
    void setText(String text);
}
