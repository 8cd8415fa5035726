/*
 * Tests URLs against two listed schemes and against a collection of allowed hosts.
 */
package ad.cache.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

import app.crypto.StringDecoder;

public class UrlUtils {

    public static boolean hasListedScheme(Uri uri) {
        // Scheme matching ignores case, and a null Uri or a missing scheme counts as not listed.
        return uri != null
                && uri.getScheme() != null
                && (uri.getScheme().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 60))
                || uri.getScheme().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 115)));
    }

    public static boolean urlHasListedScheme(String url) {
        return hasListedScheme(Uri.parse(url));
    }

    public static boolean isHostAllowed(String url, Collection<String> hosts) {
        try {
            // The host must match an entry exactly; an empty url or a null or empty collection
            // yields false, and any exception is logged and also yields false.
            return !TextUtils.isEmpty(url)
                    && hosts != null
                    && hosts.size() > 0
                    && hosts.contains(Uri.parse(url).getHost());
        } catch (Throwable e) {
            AppLog.logException(e.getMessage(), e);
        }

        return false;
    }

    public static boolean hasUnlistedScheme(String link) {
        // A non-empty link with no scheme, such as a relative path, returns true because getScheme
        // is null.
        return !TextUtils.isEmpty(link) && !urlHasListedScheme(link);
    }
}
