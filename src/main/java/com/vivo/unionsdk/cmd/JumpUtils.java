/*
 * Routes a page request one of two ways. An http or https URL opens in the SDK's host Activity,
 * with the web page class and all parameters. Any other URL gets the parameters appended and goes
 * to the system as an ACTION_VIEW intent. The URL overloads of jumpTo and jumpToGameCenter only
 * forward to jumpToClientActivity. The int overload instead sends a JumpCommand to the companion
 * app through CommandClient. A missing Activity gives false rather than an exception on every
 * path.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.unionsdk.ui.HostActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import app.crypto.StringCrypto;

import java.util.HashMap;
import java.util.Map;

/** Opens the SDK's pages: web pages in the SDK's own host Activity, other links by the system. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    public static final String EXTRA_PACKAGE = "pkgName";
    /**
     * The web page's class name, as HostActivity.start receives it.
     */
    private static final String WEB_PAGE = "com.vivo.unionsdk.cookie.WebPageActivity";

    /** Opens the page at the URL with the parameters; true when something opened it. */
    public static boolean jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        if (activity == null || TextUtils.isEmpty(url)) {
            LOG.w(TAG, "nothing to open");
            return false;
        }
        // Works on a copy, so the URL entry added below never reaches the caller's map.
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        // URLUtil.isNetworkUrl accepts only http and https URLs; custom schemes take the intent
        // path.
        if (URLUtil.isNetworkUrl(url)) {
            // the web page reads its URL under this key
            all.put(StringCrypto.decodeString(new byte[]{}, 20), url);
            return HostActivity.start(activity, WEB_PAGE, all);
        }
        try {
            // The parameters travel inside the URL itself, and the package name travels as an
            // extra under "pkgName". If no app can handle the link, the catch below returns false.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, all)));
            intent.putExtra(EXTRA_PACKAGE, packageName);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.e(TAG, "no page for " + url, e);
            return false;
        }
    }

    public static boolean jumpTo(Activity activity, String url, String packageName, HashMap<String, String> params) {
        return jumpToClientActivity(activity, url, packageName, params);
    }

    /** Asks the companion app for the page of the jump type. */
    public static boolean jumpTo(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        if (activity == null) {
            return false;
        }
        // Returns whatever CommandClient reports for the send; the package name chooses which app
        // receives the command.
        return CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    public static boolean jumpToGameCenter(Activity activity, String target, String packageName, Map<String, String> params) {
        return jumpToClientActivity(activity, target, packageName, params);
    }
}
