/*
 * Describes one module (package, version, SDK level, download location, file and enabled flag) and
 * converts it to and from JSON text. fromJson and toJson read and write the same seven fields, and
 * compareTo orders instances by versionCode.
 */
package com.vivo.unionsdk.module.model;

import app.crypto.StringDecoder;
import protect.strings.runtime.codec.impl.TextDecoder;

import org.json.JSONObject;

public class ModuleInfo implements Comparable<ModuleInfo> {

    public String packageName; // 包名

    public int versionCode; // 版本号

    public int sdkVersion;

    public String downloadUrl; // 下载地址

    public String fileName; // 文件名

    public int fileSize; // 文件大小

    public boolean enabled; // 模块开关

    /**
     * Uses the throwing JSONObject getters, so any missing key, wrong type or malformed text makes
     * the whole call return null rather than a partly filled object.
     */
    public static ModuleInfo fromJson(String json) {
        try {
            ModuleInfo info = new ModuleInfo();
            JSONObject object = new JSONObject(json);
            info.packageName = object.getString(StringDecoder.decode(new byte[]{}, 74));
            info.versionCode = object.getInt(TextDecoder.decode(new byte[]{}, 21));
            info.sdkVersion = object.getInt(TextDecoder.decode(new byte[]{}, 2));
            info.downloadUrl = object.getString(TextDecoder.decode(new byte[]{}, 161));
            info.fileName = object.getString(StringDecoder.decode(new byte[]{}, 245));
            info.fileSize = object.getInt(StringDecoder.decode(new byte[]{}, 17));
            info.enabled = object.getBoolean(TextDecoder.decode(new byte[]{}, 155));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any exception inside the try, including one from a null info, gives an empty string instead
     * of JSON.
     */
    public static String toJson(ModuleInfo info) {
        JSONObject object;
        try {
            object = new JSONObject();
            String packageNameKey = TextDecoder.decode(new byte[]{}, 39);
            object.put(packageNameKey, info.packageName);
            String versionCodeKey = TextDecoder.decode(new byte[]{}, 220);
            object.put(versionCodeKey, info.versionCode);
            String sdkVersionKey = StringDecoder.decode(new byte[]{}, 233);
            object.put(sdkVersionKey, info.sdkVersion);
            String downloadUrlKey = StringDecoder.decode(new byte[]{}, 113);
            object.put(downloadUrlKey, info.downloadUrl);
            String fileNameKey = StringDecoder.decode(new byte[]{}, 52);
            object.put(fileNameKey, info.fileName);
            String fileSizeKey = StringDecoder.decode(new byte[]{}, 133);
            object.put(fileSizeKey, info.fileSize);
            String enabledKey = StringDecoder.decode(new byte[]{}, 176);
            object.put(enabledKey, info.enabled);
        } catch (Exception e) {
            return "";
        }
        return object.toString();
    }

    @Override
    public String toString() {
        // Built on toJson, so a conversion failure still yields the two fixed pieces around an
        // empty string.
        return TextDecoder.decode(new byte[]{}, 3) + toJson(this) +
                StringDecoder.decode(new byte[]{}, 213);
    }

    @Override
    public int compareTo(ModuleInfo another) {
        // A null argument sorts below any instance. Otherwise the difference is returned: versions
        // 7 and 3 give 4, so in ascending order the higher version sorts last.
        if (another == null) {
            return 1;
        }
        return this.versionCode - another.versionCode;
    }
}
