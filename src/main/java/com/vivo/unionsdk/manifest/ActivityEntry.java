/*
 * Holds one activity's class name together with its theme resource and the intent filters read
 * from the parsed package; ManifestLoader creates one per activity, sets the theme, then feeds in
 * filters one by one.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ActivityEntry extends ComponentEntry {
    /**
     * getIntentFilters returns this same list, so callers see later additions and can change it.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return StringCrypto.decodeString(new byte[]{}, 73) + getName() + StringDecoder.decodeString(new byte[]{}, 116) + this.intentFilters + StringDecoder.decodeString(new byte[]{}, 222);
    }

    /**
     * Null filters are dropped, so the list never holds null.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
