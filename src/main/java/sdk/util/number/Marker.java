/*
 * Empty interface with no members; it serves only as a type that others can implement or
 * reference.
 */
package sdk.util.number;

public interface Marker {
}
