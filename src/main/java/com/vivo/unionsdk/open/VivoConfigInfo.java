/*
 * Holds the game's SDK settings and moves them to and from a string map: appendToMap writes them
 * out and fromMap reads them back into another instance. Only appType and the init callback have
 * setters, so passPrivacy, selfCheck and processName get values only through fromMap. The init
 * callback never enters the map.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

/** The game's SDK settings; they travel to the client as a string map. */
public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_SELF_CHECK = "selfCheck";
    private static final String KEY_PROCESS_NAME = "processName";

    /**
     * Stays -1 until set; fromMap also keeps the current value when the key is missing or its
     * value is not an integer.
     */
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private String processName;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        // processName is optional: when it is null the key is left out, and fromMap later reads it
        // back as null.
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // A key that is present with a null value also lands in the catch, since
        // Integer.parseInt(null) throws NumberFormatException.
        try {
            if (map.containsKey(KEY_APP_TYPE)) {
                appType = Integer.parseInt(map.get(KEY_APP_TYPE));
            }
        } catch (NumberFormatException ignored) {
            // keep the default
        }
        // Unlike appType, these are overwritten on every call: a missing key gives
        // Boolean.parseBoolean(null), which is false, and any value but a case-insensitive "true"
        // is false too.
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        processName = map.get(KEY_PROCESS_NAME);
    }
}
