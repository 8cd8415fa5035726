package ads.agent.core;

/**
 * Where the ad agent's views place an ad; the native views take it.
 */
public interface AdContainer {
}
