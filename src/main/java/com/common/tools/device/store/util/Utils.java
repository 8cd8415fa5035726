/*
 * Keeps the debug panel's strings in one static map under short fixed keys, and the mode position
 * in a separate static int. Every string getter reads through get or getLocText, so a key that was
 * never put reads as "" (or as the caller's fallback), never as null. The state is process-wide
 * and shared by every caller. HashMap has no locking of its own, so writes from one thread and
 * reads from another need ordering outside this class.
 */
package com.common.tools.device.store.util;

import java.util.HashMap;

/**
 * The debug panel's store: the values that it edits, the mode, and the texts that it shows,
 * each under its own key ("" until set).
 */
public class Utils {
    /**
     * One map holds both the edited values and the shown texts under distinct keys. For example,
     * setLxqValue writes "lxq", which getLxqValue reads back, while the text getters read keys
     * such as "tq4Text".
     */
    private static final HashMap<String, String> values = new HashMap<String, String>();
    /**
     * A static int starts at 0, so getModePosition returns 0 until setModePosition is called.
     */
    private static int modePosition;

    /**
     * HashMap.get returns null both for an absent key and for a key put with null, so both cases
     * read as "" here and callers can append or compare without null checks.
     */
    private static String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public static String getLxqValue() {
        return get("lxq");
    }

    public static void setLxqValue(String value) {
        // put replaces any earlier value under the key. Passing null stores null, which the getter
        // then reads back as "".
        values.put("lxq", value);
    }

    public static String getFiValue() {
        return get("fi");
    }

    public static void setFiValue(String value) {
        values.put("fi", value);
    }

    public static String getPsValue() {
        return get("ps");
    }

    public static void setPsValue(String value) {
        values.put("ps", value);
    }

    public static String getArdValue() {
        return get("ard");
    }

    public static void setArdValue(String value) {
        values.put("ard", value);
    }

    public static String getD9oValue() {
        return get("d9o");
    }

    public static void setD9oValue(String value) {
        values.put("d9o", value);
    }

    public static String getQ52Value() {
        return get("q52");
    }

    public static void setQ52Value(String value) {
        values.put("q52", value);
    }

    public static String getP4cValue() {
        return get("p4c");
    }

    public static void setP4cValue(String value) {
        values.put("p4c", value);
    }

    public static String getMy3Value() {
        return get("my3");
    }

    public static void setMy3Value(String value) {
        values.put("my3", value);
    }

    public static String getPmxValue() {
        return get("pmx");
    }

    public static void setPmxValue(String value) {
        values.put("pmx", value);
    }

    public static String getWzxValue() {
        return get("wzx");
    }

    public static void setWzxValue(String value) {
        values.put("wzx", value);
    }

    public static int getModePosition() {
        return modePosition;
    }

    public static void setModePosition(int position) {
        modePosition = position;
    }

    public static String getTq4Text() {
        return get("tq4Text");
    }

    public static String getAiText() {
        return get("aiText");
    }

    public static String getIn9Text() {
        return get("in9Text");
    }

    public static String getT8eText() {
        return get("t8eText");
    }

    public static String getTemText() {
        return get("temText");
    }

    public static String getC9uText() {
        return get("c9uText");
    }

    public static String getKh3Text() {
        return get("kh3Text");
    }

    public static String getUb4Text() {
        return get("ub4Text");
    }

    public static String getPy5Start() {
        return get("py5Start");
    }

    public static String getPy5End() {
        return get("py5End");
    }

    /**
     * Unlike get, returns the caller's fallback rather than "" for an absent or null-valued key.
     * For example, getLocText("x", "def") gives "def" until "x" holds a value. A value that is
     * stored is returned as is, even when it is empty.
     */
    public static String getLocText(String key, String fallback) {
        String value = values.get(key);
        return value == null ? fallback : value;
    }
}
