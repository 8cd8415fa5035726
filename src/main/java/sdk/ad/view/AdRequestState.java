/*
 * Request state that AdView.loadAD resets before every new load.
 */
package sdk.ad.view;

public class AdRequestState {
    public void reset() {
        throw null;
    }
}
