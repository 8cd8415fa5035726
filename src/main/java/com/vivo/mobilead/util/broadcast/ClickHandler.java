/*
 * Connects an ad to the ActionDispatcher relay under the ad's unique id. register makes sure the
 * id exists, adds the listener only once, and refreshes the registration. handleIntent reacts to
 * the relayed payload for that id, opening the app only when the state is installed.
 */
package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdActionUtil;

/** Ties an ad's click listener to the click broadcast relay, keyed by the ad's unique id. */
public final class ClickHandler {
    /** The relayed state: the ad's app is installed. */
    public static final int STATE_INSTALLED = 3;

    private ClickHandler() {
    }

    /** Listens for the ad's relayed click states; the ad gets a unique id when it has none. */
    public static void register(AdItem adItem, ClickListener listener) {
        if (adItem == null || listener == null) {
            return;
        }
        // The id is assigned before it is used as the dispatcher key, so the listener never gets
        // an empty key.
        if (TextUtils.isEmpty(adItem.getUniqueId())) {
            adItem.setUniqueId(AdIdHelper.generateId());
        }
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        // The check avoids adding the same listener twice for the same key when register is called
        // again.
        if (!dispatcher.hasListener(adItem.getUniqueId(), listener)) {
            dispatcher.addListener(adItem.getUniqueId(), listener);
        }
        // Runs on every register call, even when the listener was already present.
        dispatcher.refreshRegistration(adItem.getUniqueId());
    }

    /** Opens the ad's app once the relay says it is installed. */
    public static void handleIntent(IntentPayload payload, AdItem adItem, Activity activity) {
        if (payload == null || adItem == null || activity == null || adItem.getAppInfo() == null) {
            return;
        }
        // Only state 3 with a matching key opens the app. Any other state, or a payload for
        // another ad, does nothing.
        if (payload.getType() == STATE_INSTALLED && TextUtils.equals(payload.getKey(), adItem.getUniqueId())) {
            AdActionUtil.openApp(activity, adItem.getAppInfo().getPackageName(), adItem, "", "", "");
        }
    }
}
