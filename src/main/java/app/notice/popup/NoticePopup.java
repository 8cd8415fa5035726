/*
 * Holds the consent screen's settings in one lazily created, process-wide instance. Callers fill
 * its public fields directly and read them back through getters. The getter pending returns
 * agentName, locked returns orientation, and timeoutMs returns ageTipLevel. openUrl hands an
 * address to whatever app handles a VIEW intent.
 */
package app.notice.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * The consent screen's settings: the agent's name (empty when there is none), the agreement items
 * to link, the age-tip level (0 none, 1 to 3 the tip shown) and the address of each level's page,
 * the screen orientation, and other values by key. It opens an address in the browser.
 */
public class NoticePopup {
    private static NoticePopup instance;
    public String agentName;
    public String[] items;
    public int ageTipLevel;
    /**
     * UNSPECIFIED leaves the orientation to the system until a caller sets another value.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public final SparseArray<String> policyUrls = new SparseArray<String>();
    public final HashMap<String, String> values = new HashMap<String, String>();

    /**
     * Synchronized so that two threads racing on the first call still get the same single
     * instance.
     */
    public static synchronized NoticePopup getInstance() {
        if (instance == null) {
            instance = new NoticePopup();
        }
        return instance;
    }

    public String pending() {
        return agentName;
    }

    /**
     * Returns null for a key that was never put.
     */
    public String getString(String key) {
        return values.get(key);
    }

    public int locked() {
        return orientation;
    }

    public void attach(Activity activity) {
    }

    public String[] items() {
        return items;
    }

    public int timeoutMs() {
        return ageTipLevel;
    }

    /**
     * The context is not used; a level with no stored address gives null.
     */
    public String getPolicyUrl(Context context, int level) {
        return policyUrls.get(level);
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context, such as an Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
