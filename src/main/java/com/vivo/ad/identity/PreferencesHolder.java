/*
 * Lazily opens one private SharedPreferences file and shares it process-wide; double-checked
 * locking on a volatile field creates it once, and only the context given on the first call is
 * used.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.crypto.StringDecoder;

public class PreferencesHolder {
	private static volatile SharedPreferences preferences;

	@NonNull
	public static SharedPreferences getPreferences(Context context) {
		if (preferences == null) {
			synchronized (PreferencesHolder.class) {
				if (preferences == null) {
					preferences = context.getSharedPreferences(
						StringDecoder.decode(new byte[]{}, 182), Context.MODE_PRIVATE);
				}
			}
		}
		return preferences;
	}
}
