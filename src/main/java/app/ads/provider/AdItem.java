/*
 * Interface that exposes an item's id and URL as plain strings.
 */
package app.ads.provider;

/** One item of a provider's group list: its id and its own URL. */
public interface AdItem {
    String getId();

    String getUrl();
}
