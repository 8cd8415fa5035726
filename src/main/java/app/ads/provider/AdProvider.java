package app.ads.provider;

/**
 * An ad request: its state and the status code it ended with.
 */
public interface AdProvider {
    int getState();

    int getStatusCode();
}
