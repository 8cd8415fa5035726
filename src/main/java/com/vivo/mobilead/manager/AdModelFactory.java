/*
 * A singleton that turns the config response's data object into an AdModel.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/** Builds the SDK config model from the config request's data object. */
public final class AdModelFactory {
    private static final AdModelFactory INSTANCE = new AdModelFactory();

    private AdModelFactory() {
    }

    public static AdModelFactory getInstance() {
        return INSTANCE;
    }

    /** The config of data, or null when the answer held none. */
    public AdModel create(JSONObject data) {
        // data is only checked for null: any non-null object gives a new AdModel.
        return data == null ? null : new AdModel();
    }
}
