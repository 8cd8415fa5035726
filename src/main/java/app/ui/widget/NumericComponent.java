/*
 * A one-method interface for setting a float property by name.
 */
package app.ui.widget;

/** A scene component whose named numeric properties a trigger's command can set. */
public interface NumericComponent {
    void setProperty(String name, float value);
}
