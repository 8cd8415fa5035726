/*
 * Empty marker interface that declares no methods or constants.
 */
package app.report.events.model;

public interface Marker {

}
