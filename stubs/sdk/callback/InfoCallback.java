package sdk.callback;

/**
 * Stand-in for the social platform SDK's result callback: the platform hands each result in.
 */
public interface InfoCallback {
    void onResult(NativeHelper result);
}
