// Stand-in for the ad-agent framework's ad handler, outside code: a type the native views hold.
package ads.agent.core;

public interface AdHandler {
}
