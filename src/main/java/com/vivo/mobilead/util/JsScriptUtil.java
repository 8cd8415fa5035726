/*
 * Builds the call string that renders a web ad by joining the template and parameters as text. The
 * context is not read.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/** The script that renders a web ad: its template called with the ad's parameters. */
public final class JsScriptUtil {
    private JsScriptUtil() {
    }

    /** "template(params)", or the template alone when there are no parameters. */
    public static String buildScript(Context context, String template, String params) {
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        // For example, "render" with "{a:1}" gives "render({a:1})". The parameters are inserted as
        // they are, without escaping.
        return TextUtils.isEmpty(params) ? template : template + "(" + params + ")";
    }
}
