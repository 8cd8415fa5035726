package sdk.callback;

/**
 * Stand-in for the social platform SDK's mini-program callback type.
 */
public interface ErrorCallback {
}
