/*
 * Looks up a string by resource name through the context held in SdkContext, so SdkContext.init
 * must have run first. Every miss returns empty text instead of throwing.
 */
package com.vivo.unionsdk;

import android.content.Context;

/** The app's string resources by name. */
public class ResourceHelper {

    /** The string resource of that name, or "" when there is none. */
    public static String getString(String name) {
        Context context = SdkContext.get();
        if (context == null || name == null || name.isEmpty()) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
