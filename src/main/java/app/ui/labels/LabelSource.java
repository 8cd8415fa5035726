/*
 * Supplies a label string for an integer threshold.
 */
package app.ui.labels;

public interface LabelSource {
    String getLabel(int threshold);
}
