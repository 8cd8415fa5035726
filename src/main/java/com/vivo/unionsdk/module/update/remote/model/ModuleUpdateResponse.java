/*
 * The fields of an update check: whether an update exists, plus the package, version, download
 * URL, file name and MD5 of the file.
 */
package com.vivo.unionsdk.module.update.remote.model;

import com.vivo.unionsdk.network.DataResult;

/** The update service's answer for the plugin module. */
public class ModuleUpdateResponse extends DataResult {
    public boolean hasUpdate;
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String fileName;
    public String fileMd5;
}
