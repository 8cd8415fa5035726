/*
 * Static helpers that the SDK calls for facts about installed packages, the device, the running
 * process and the window, plus small parsing, browser-launch and APK-signature routines. Most
 * methods catch their own failures and return a neutral value such as -1, "" or false, so callers
 * need no try blocks. The app-level checks share currentApplication, which reaches the running
 * Application through reflection instead of a passed Context. Those checks therefore work without
 * a Context, but they fall back to a fixed answer when the reflection fails.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import app.crypto.StringDecoder;

/** Package, device and process helpers of the account SDK. */
public class Helpers {

    /**
     * Calls the hidden ActivityThread.currentApplication through reflection; any failure,
     * including a missing class or method, yields null, and each caller maps that null to its own
     * fallback.
     */
    private static Application currentApplication() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Application) at.getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The version code of an installed package, -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            // Flags 0 asks for no extra package data; a package that is not installed throws
            // NameNotFoundException, which the catch turns into -1.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info == null ? -1 : info.versionCode;
        } catch (Throwable t) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            // Unlike getAppVersionCode there is no guard first, so a null context or package name
            // ends in the catch and gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info == null ? "" : info.versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    /** The app's own version, as name_code. */
    public static String formatPackageVersion(Context context) {
        if (context == null) {
            return "";
        }
        String pkg = context.getPackageName();
        // For version name 1.2 and version code 3 this gives "1.2_3".
        return getAppVersionName(context, pkg) + "_" + getAppVersionCode(context, pkg);
    }

    /** True on the platform maker's own phones; the maker's name is a hidden string. */
    public static boolean isVivoMobile() {
        String maker = StringDecoder.decode(new byte[]{}, 0);
        // An empty maker string makes the result false before any comparison; otherwise the match
        // with Build.MANUFACTURER ignores case.
        return !TextUtils.isEmpty(maker) && maker.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when this app is not a system app. */
    public static boolean isThirdApp() {
        Application app = currentApplication();
        if (app == null) {
            // When the Application cannot be reached, the app is treated as third-party.
            return true;
        }
        // Only FLAG_SYSTEM is tested; any app without it counts as third-party.
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** True when the SDK runs from a plugin loaded by another class loader than the app's. */
    public static boolean isDynamicEnv() {
        Application app = currentApplication();
        // Compares the class loaders by identity, so the SDK's classes and the app loaded by the
        // same loader give false; an unknown Application also gives false.
        return app != null && Helpers.class.getClassLoader() != app.getClassLoader();
    }

    public static int stringToInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            // The value is trimmed first, so " 42 " gives 42; "4.2", or a number beyond int range,
            // throws and gives defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean stringToBoolean(String value, boolean defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Only "true" or "false" are accepted, in any case and after trimming, so "TRUE " gives
        // true and "yes" gives defValue.
        String v = value.trim();
        if ("true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v)) {
            return false;
        }
        return defValue;
    }

    public static String getCurrentProcessNameNew(Context context) {
        // From API 28 the name comes straight from Application.getProcessName; older systems scan
        // the running processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // No ActivityManager, or no process entry with this pid, gives an empty name.
        return "";
    }

    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        // Only the window's layout flag is read.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void openByBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // When no app can handle the URL, startActivity throws ActivityNotFoundException,
            // which is logged and otherwise ignored.
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    public static void killCurrentProcess() {
        // Kills this process at once, so code after a call never runs.
        Process.killProcess(Process.myPid());
    }

    /** SHA-256 (hex) of the certificate that signed the APK at the given path, or "" . */
    public static String getSignatureSha256(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return "";
        }
        try (JarFile jar = new JarFile(apkPath)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Directories carry no certificates, and META-INF entries hold the signature files
                // themselves, which are not signed, so both are skipped.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // The whole stream is drained through one reused 8 KB buffer, and the bytes read
                // are discarded.
                try (InputStream is = jar.getInputStream(entry)) {
                    while (is.read(buffer) != -1) {
                        // the certificates are known once the entry is read through
                    }
                }
                // An entry whose certificates are still null after it has been read is unsigned,
                // and the loop moves on to the next entry.
                Certificate[] certs = entry.getCertificates();
                if (certs != null && certs.length > 0) {
                    // Only the first certificate of the first signed entry is hashed, over its
                    // encoded form; FileUtils.toHex then renders the 32-byte digest as text.
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(certs[0].getEncoded());
                    return FileUtils.toHex(digest);
                }
            }
        } catch (Exception e) {
            LOG.e("Helpers", "signature of " + apkPath, e);
        }
        // An empty path, an unsigned APK, or any exception while reading ends here with an empty
        // string.
        return "";
    }
}
