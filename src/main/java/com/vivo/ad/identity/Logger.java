/*
 * Writes to the Android log only while the public enabled flag is set, which is off by default;
 * each tag is a fixed prefix plus the caller's keyword.
 */
package com.vivo.ad.identity;

import android.util.Log;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class Logger {

	public static boolean enabled = false;

	public static void logInfo(String keyword, String content) {
		if (enabled)
			Log.i(StringCrypto.decodeString(new byte[]{}, 113) + keyword, content);
	}

	public static void logError(String keyword, String content, Throwable throwable) {
		if (enabled)
			Log.e(StringDecoder.decode(new byte[]{}, 37) + keyword, content, throwable);
	}
}
