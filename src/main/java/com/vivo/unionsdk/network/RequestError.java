/*
 * Carries a numeric request failure code; only code 0 gets a preset message, and other codes leave
 * the message null.
 */
package com.vivo.unionsdk.network;

import app.crypto.StringCrypto;

public class RequestError {
	private int code = -1;
	private String message;
	
	public RequestError(int type) {
		this.code = type;
		if (type == 0) {
			this.message = StringCrypto.decodeString(new byte[]{},20);
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
	
}
