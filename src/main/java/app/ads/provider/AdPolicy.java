/*
 * Interface with a single accessor that returns the policy's key string.
 */
package app.ads.provider;

/** A provider's cache policy, known by its key. */
public interface AdPolicy {
    String getKey();
}
