package sdk.callback;

/**
 * Stand-in for the social platform SDK's config callback type.
 */
public interface ResultListener {
}
