/*
 * Handles callback command 50202 by parsing a payment-result parameter as an integer and reporting
 * it through UnionSdkManager.onPaymentStatus. Only quick-game calls are handled. The finally block
 * reports exactly once per handled call, whatever the outcome of the parse.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class PayResultCallback extends Callback {

	public PayResultCallback() {
		super(50202);
	}

	@Override
	public void doExec(Context context, boolean isQuickGame) {
		if (!isQuickGame) {
			return;
		}
		// 103 stays only if an error (not an exception) escapes the try block
		int status = 103;
		try {
			String cpOrderNo = getParam(StringDecoder.decode(new byte[]{}, 132));
			String result = getParam(StringCrypto.decode(new byte[]{}, 24));
			String callback = StringDecoder.decode(new byte[]{}, 50);
			String log = StringDecoder.decode(new byte[]{}, 176) + cpOrderNo
					+ StringDecoder.decode(new byte[]{}, 57) + result;
			LOG.d(callback, log);

			// For example, result "0" gives status 0, while a null or non-numeric result throws
			// NumberFormatException and the catch sets 104.
			status = Integer.valueOf(result);
		} catch (Exception e) {
			String callback = StringCrypto.decode(new byte[]{}, 36);
			status = 104;
			LOG.e(callback, StringDecoder.decode(new byte[]{}, 247) + e);
		} finally {
			UnionSdkManager.getInstance().onPaymentStatus(status);
		}
	}
}
