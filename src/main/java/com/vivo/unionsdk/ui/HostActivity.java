/*
 * Opens an SDK page. start packs the page class name and a copy of its parameters into an intent
 * for this Activity. onCreate rebuilds the page by reflection and passes back presses, permission
 * results and destruction to it. A page that cannot be built finishes the host at once.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/** The Activity that hosts the SDK's pages ({@link BaseActivity} delegates), named in the intent. */
public class HostActivity extends Activity {
    public static final String EXTRA_PAGE = "unionsdk.page";
    public static final String EXTRA_PARAMS = "unionsdk.params";
    private static final String TAG = "HostActivity";

    private BaseActivity page;

    /** Starts the host with the page class and its parameters; false when it cannot start. */
    public static boolean start(Context context, String pageClass, Map<String, String> params) {
        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtra(EXTRA_PAGE, pageClass);
        // The HashMap copy is Serializable for the intent and is detached from later changes to
        // the caller's map.
        intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        // Starting from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.e(TAG, "cannot start " + pageClass, e);
            return false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String pageClass = intent.getStringExtra(EXTRA_PAGE);
        Object extra = intent.getSerializableExtra(EXTRA_PARAMS);
        Map<String, String> params = extra instanceof Map ? (Map<String, String>) extra : new HashMap<String, String>();
        try {
            // The page class needs a public constructor taking exactly (Activity, Map). A missing
            // extra, an unknown class, a wrong constructor or a class that is not a BaseActivity
            // all fail here and finish the host.
            page = (BaseActivity) Class.forName(pageClass).getConstructor(Activity.class, Map.class)
                    .newInstance(this, params);
        } catch (Exception e) {
            LOG.e(TAG, "no page " + pageClass, e);
            finish();
            return;
        }
        page.onCreate();
    }

    @Override
    public void onBackPressed() {
        // page is null when construction failed, so the host falls back to normal back handling.
        if (page == null || !page.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The page releases its resources before the Activity itself is torn down.
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
