/*
 * A singleton that builds the device id request body as a JSON string. It asks DeviceIdManager to
 * fill an IdCollector, then wraps those ids with a debug flag and, when bit 1 of the type is set,
 * with cell info and build flags. Any failure gives an empty string instead of an exception.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.cellinfo.CellInfoHelper;
import com.vivo.mobilead.antifraud.cellinfo.EmulatorDetector;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the body of the device id request from the stored ids; with collection on it adds the
 * cell-tower info and the root/emulator flags.
 */
public final class IdStore {
    private static final IdStore INSTANCE = new IdStore();

    private IdStore() {
    }

    public static IdStore getInstance() {
        return INSTANCE;
    }

    /** type: bit 0 debug build, bit 1 collection enabled. "" if the body can't be built. */
    public String getIdByType(int type) {
        try {
            IdCollector collector = new IdCollector();
            DeviceIdManager.getInstance().fillIds(collector);
            JSONObject body = new JSONObject();
            body.put("ids", collector.toJson());
            // Example: type 3 sets debug to true and adds cell and flags; type 2 adds them with
            // debug false; type 0 gives only the ids and debug false.
            body.put("debug", (type & 1) != 0);
            if ((type & 2) != 0) {
                body.put("cell", new JSONObject((Map<?, ?>) new CellInfoHelper().getCellInfo()));
                body.put("flags", EmulatorDetector.buildInfo(Build.BOARD, Build.HARDWARE));
            }
            return body.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The id kept in the app's own stores, or "". */
    public String getStoredId() {
        return DeviceIdManager.getInstance().getId();
    }
}
