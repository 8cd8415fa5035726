/*
 * Builds and parses key-value query strings. encodeParams URL-encodes each non-empty key and
 * value, joins the pairs with decoded separators, then URL-encodes the whole result again.
 * parseParams takes the text after a decoded marker and splits it into name-value pairs kept in
 * input order. Both methods are stateless.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class QueryCodec {
	
	/**
	 * Pairs follow the map's key-set iteration order, and the last pair gets no trailing
	 * separator. Empty keys or values are appended without encoding.
	 */
	public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		
		List<String> keyList = new ArrayList<String>(params.keySet());
		StringBuilder paramsBuilder = new StringBuilder();
		for(int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);
			String value = params.get(key);
			if (!TextUtils.isEmpty(key)) {
				key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 125));
			}
			if (!TextUtils.isEmpty(value)) {
				value = URLEncoder.encode(value, StringCrypto.decodeString(new byte[]{}, 247));
			}
			if(i == keyList.size() - 1) {
				paramsBuilder.append(key);
				paramsBuilder.append(StringCrypto.decodeString(new byte[]{}, 90));
				paramsBuilder.append(value);
			}else {
				paramsBuilder.append(key);
				paramsBuilder.append(StringDecoder.decode(new byte[]{}, 251));
				paramsBuilder.append(value);
				paramsBuilder.append(StringCrypto.decodeString(new byte[]{}, 87));
			}
		}
		// This second pass runs over pairs that are already encoded, so their escape characters
		// are escaped again.
		return URLEncoder.encode(paramsBuilder.toString(), StringCrypto.decodeString(new byte[]{}, 153));
	}
	
	// Splits off the part after the separator and reads it into an ordered map; returns null on malformed input.
	public static Map<String, String> parseParams(String encryptedParams) {
		Map<String, String> resultMap = new LinkedHashMap<String, String>();
		// Null or empty input yields an empty map, not null.
		if (TextUtils.isEmpty(encryptedParams)) {
			return resultMap;
		}
		
		String paramStr = null;
		if (encryptedParams.contains(StringDecoder.decode(new byte[]{}, 254))) {
			// With a limit of 2 only the first match splits, so later matches stay inside
			// paramStr. When the split gives one piece or the remainder is empty, the map is
			// returned empty.
			String[] paramStrs = encryptedParams.split(StringCrypto.decodeString(new byte[]{}, 141), 2);
			if (paramStrs != null && 2 == paramStrs.length) {
				paramStr = paramStrs[1];
			}
		}
		
		if(!TextUtils.isEmpty(paramStr)) {
			Scanner scanner = null;
			try {
				scanner = new Scanner(paramStr);
				scanner.useDelimiter(StringDecoder.decode(new byte[]{}, 198));
				while (scanner.hasNext()) {
					String[] nameValue = scanner.next().split(StringCrypto.decodeString(new byte[]{}, 86), 2);
					if(nameValue.length > 2) {
						throw new SecBoxCipherException(StringCrypto.decodeString(new byte[]{}, 92), -1000);
					}
					String name = nameValue[0];
					// A token with no separator maps to an empty value.
					String value = nameValue.length == 1 ? "" : nameValue[1];
					// A repeated name is rejected, and the catch below turns that into a null
					// result.
					if (resultMap.containsKey(name)) {
						throw new SecBoxCipherException(StringCrypto.decodeString(new byte[]{}, 88), -1000);
					}
					resultMap.put(name, value);
				}
				scanner.close();
				scanner = null;
			} catch (Exception e) {
				LogUtil.logError(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 128) + e.getMessage());
				resultMap = null;
			} finally {
				// This closes the scanner only when an exception skipped the close above.
				if (scanner != null) {
					scanner.close();
				}
			}
		}
		return resultMap;
	}
}
