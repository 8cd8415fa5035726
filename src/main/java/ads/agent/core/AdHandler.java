package ads.agent.core;

/**
 * Handles a native view's ad for the ad agent; the views hold it.
 */
public interface AdHandler {
}
