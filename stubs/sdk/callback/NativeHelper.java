package sdk.callback;

/**
 * Stand-in for the social platform SDK's result object, handed to InfoCallback.onResult.
 */
public class NativeHelper {
}
