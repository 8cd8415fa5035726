/*
 * Status listener base that adds a view-ready callback and makes click handling a final no-op.
 */
package ad.sdk.bridge;

import android.view.View;

public abstract class ViewAdListener implements AdStatusListener {
    public abstract void onViewReady(View view);

    @Override
    public final void onADClicked() {
    }
}
