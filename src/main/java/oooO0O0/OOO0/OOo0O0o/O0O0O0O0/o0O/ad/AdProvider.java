/*
 * Contract for a tracked ad: it exposes its ViewMeta and the event name under which its data is
 * stored.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad;

/** The ad whose view is tracked: its view metadata and the event name its labels use. */
public interface AdProvider {
    ViewMeta getViewMeta();

    String getEventName();
}
