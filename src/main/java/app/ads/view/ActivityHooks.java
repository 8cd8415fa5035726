/*
 * Mirrors Activity lifecycle, state-saving, back-press, configuration and result callbacks so an
 * Activity can forward them to the object AdFactory.createActivityHooks returns.
 */
package app.ads.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityHooks {
    void onCreate(Bundle savedState);

    void onSaveState(Bundle outState);

    void onBackPressed();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
