/*
 * Gathers ids under fixed keys in one JSON object. Each setter replaces the earlier value for its
 * key and stores null as an empty string, so every key that has been set holds a string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/** The ids that DeviceIdManager reads from each of its stores. */
public final class IdCollector {
    private final JSONObject ids = new JSONObject();

    public void setSettingsId(String id) {
        put("settingsId", id);
    }

    public void setDirectoryId(String id) {
        put("directoryId", id);
    }

    public void setGlobalId(String id) {
        put("globalId", id);
    }

    public void setSingleFileId(String id) {
        put("singleFileId", id);
    }

    public void setPackageId(String id) {
        put("packageId", id);
    }

    public void setListedId(String id) {
        put("listedId", id);
    }

    public void setId(String id) {
        put("id", id);
    }

    private void put(String key, String id) {
        try {
            // put throws only for a null key or a non-finite number, and neither can occur with
            // these string keys and values, so the exception is dropped.
            ids.put(key, id == null ? "" : id);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject toJson() {
        // Returns the live object, not a copy, so later setter calls change what the caller holds.
        return ids;
    }
}
