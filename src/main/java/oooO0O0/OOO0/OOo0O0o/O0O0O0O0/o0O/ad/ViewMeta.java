/*
 * Contract for an ad view's metadata, which exposes a single string key.
 */
package oooO0O0.OOO0.OOo0O0o.O0O0O0O0.o0O.ad;

/** An ad view's metadata; its key is the position a tracker reports. */
public interface ViewMeta {
    String getKey();
}
