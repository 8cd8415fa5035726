/*
 * Lazily created, process-wide holder for a private SharedPreferences file opened from the
 * AdManager context. If that context is null when the single instance is built, prefs stays null
 * for the instance's whole lifetime, because prefs is assigned only in the constructor.
 */
package com.vivo.mobilead.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.O0O0O0O0_2;

public class PreferenceHolder {
    private SharedPreferences prefs;

    /**
     * This is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile PreferenceHolder instance = null;

    private PreferenceHolder() {
        if (AdManager.getInstance().getContext() != null) {
            prefs = AdManager.getInstance().getContext().getSharedPreferences(
                    O0O0O0O0_2.OOo0O0o(new byte[]{}, 75),
                    Context.MODE_PRIVATE
            );
        }

    }

    public static PreferenceHolder getInstance() {
        if (instance == null) {
            synchronized (PreferenceHolder.class) {
                if (instance == null) {
                    instance = new PreferenceHolder();
                }
            }
        }
        return instance;
    }


    public void reload() {
        if (prefs == null) {
            return;
        }


    }

}
