/*
 * Runs the manifest checks through a lazily created singleton. verifyAll checks permissions, then
 * the activity, then an integer meta-data value. The first check that fails throws
 * IllegalStateException and skips the rest. The permission and activity checks delegate to
 * ManifestChecker.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ManifestVerifier {
    /**
     * Volatile so that threads passing the unsynchronized first check in getInstance see a fully
     * constructed object.
     */
    private volatile static ManifestVerifier instance = null;

    private ManifestVerifier() {

    }

    public static ManifestVerifier getInstance() {
        if (instance == null) {
            synchronized (ManifestVerifier.class) {
                if (instance == null) {
                    instance = new ManifestVerifier();
                }
            }
        }
        return instance;
    }

    private void verifyMetaData(Context context) {
        boolean parseError = false;
        int metaData = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaDatas = appInfo.metaData;
            // getInt falls back to 0 when the key is absent, and that value then fails the
            // comparison below. A null meta-data bundle or a failed package lookup throws inside
            // the try, so it only logs and sets parseError.
            metaData = metaDatas.getInt(StringDecoder.decode(new byte[]{}, 93), 0);
            LogUtil.log(StringCrypto.decodeString(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 12) + metaData);
        } catch (Exception e) {
            LogUtil.log(StringCrypto.decodeString(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 97));
            parseError = true;
        }

        int currentVerison = 6244;
        // A read error skips the check entirely; only a value that was read and differs from
        // currentVerison throws.
        if (!parseError && metaData != currentVerison) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 157));
            throw new IllegalStateException(StringCrypto.decodeString(new byte[]{}, 147));
        }
    }

    public void verifyPermissions(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    public void verifyAll(Context context) {
        verifyPermissions(context);
        verifyActivity(context);
        verifyMetaData(context);
    }

    public boolean verifyActivity(Context context) {
        return ManifestChecker.checkActivity(context, StringDecoder.decode(new byte[]{}, 249));
    }

}
