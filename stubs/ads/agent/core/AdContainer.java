// Stand-in for the ad-agent framework's ad container, outside code: a type the native views take.
package ads.agent.core;

public interface AdContainer {
}
