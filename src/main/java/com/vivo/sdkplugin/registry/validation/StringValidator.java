/*
 * Checks strings against regular expressions compiled on each call; matches() requires the whole
 * string to fit, not just a substring.
 */
package com.vivo.sdkplugin.registry.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class StringValidator {
	public static boolean isValidFormat(String phone) {

		// A null or empty string, or one lacking the required substring, returns false before any
		// regex runs.
		if (TextUtils.isEmpty(phone) || !phone.contains(StringCrypto.decode(new byte[]{}, 244))) {
			return false;
		}
		String pattern = StringCrypto.decode(new byte[]{}, 117);
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(phone);
		return m.matches();
	}

	public static boolean matchesPattern(String phone) {
		// There is no empty check here, so a null argument makes Pattern.matcher throw
		// NullPointerException.
		String regex = StringDecoder.decode(new byte[]{}, 52);
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}
}
