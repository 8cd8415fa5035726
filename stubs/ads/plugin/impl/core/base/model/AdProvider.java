// Stand-in for the ad plugin's ad request model, outside code: the state and status code that the
// front end's checks read.
package ads.plugin.impl.core.base.model;

public interface AdProvider {
    int getState();

    int getStatusCode();
}
