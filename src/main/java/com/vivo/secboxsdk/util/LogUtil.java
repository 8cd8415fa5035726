/*
 * Thin wrappers over android.util.Log that prepend a decoded prefix to every tag and return Log's
 * result; a null tag becomes the text "null" through String.valueOf.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.crypto.StringCrypto;

public final class LogUtil {
	
	private static String prefixTag(String tag) {
	    return StringCrypto.decodeString(new byte[]{}, 184) + String.valueOf(tag);
	}
	  
	public static int logError(String tag, String msg) {
		return Log.e(prefixTag(tag), msg);
	}
	
	public static int logInfo(String tag, String msg) {
		return Log.i(prefixTag(tag), msg);
	}
	
    public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
    	return Log.e(prefixTag(tag), msg, tr);
    }
}
