package app.ads.sdk.api.event;

/** The click handler handed on to the plugin's ad objects. */
public interface AdClickHandler {
}
