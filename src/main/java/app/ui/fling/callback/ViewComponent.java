package app.ui.fling.callback;

/**
 * A named element whose hint, label and tooltip text can be set.
 */
public interface ViewComponent {
    String getName();
    void setHint(String hint);
    void setLabel(String label);
    void setTooltip(String tooltip);
}
