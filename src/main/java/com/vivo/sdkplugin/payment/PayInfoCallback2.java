/*
 * Handles callback command 50203 by turning its string parameters into a VivoPayInfo and handing
 * it to UnionSdkManager.notifyPayInfo. buildPayInfo first compares a gate parameter with a fixed
 * value and returns null when they differ, so notifyPayInfo then receives null. Otherwise each
 * builder field comes from one named parameter, two extension parameters are appended, and build
 * produces the result.
 */
package com.vivo.sdkplugin.payment;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class PayInfoCallback2 extends Callback {

	public PayInfoCallback2() {
		super(50203);
	}

	@Override
	public void doExec(Context context, boolean isQuickGame) {
		// Runs whatever the context or quick-game flag, unlike the payment-result callback, which
		// returns early for calls that are not quick-game.
		VivoPayInfo payInfo = buildPayInfo();
		UnionSdkManager.getInstance().notifyPayInfo(payInfo);
	}

	private VivoPayInfo buildPayInfo() {
		String other = getParam(StringDecoder.decode(new byte[]{}, 244));
		String log = StringCrypto.decode(new byte[]{}, 222) + other;
		LOG.d(StringCrypto.decode(new byte[]{}, 145), log);
		// Any other gate value gives null, and no other parameter is read.
		if (!TextUtils.equals(other, StringCrypto.decode(new byte[]{}, 121))) {
			return null;
		}

		VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
		builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 194)));
		builder.setCpOrderNo(getParam(StringDecoder.decode(new byte[]{}, 31)));
		builder.setProductName(getParam(StringCrypto.decode(new byte[]{}, 119)));
		builder.setProductDesc(getParam(StringDecoder.decode(new byte[]{}, 179)));
		builder.setOrderAmount(getParam(StringDecoder.decode(new byte[]{}, 110)));
		builder.setVivoSignature(getParam(StringCrypto.decode(new byte[]{}, 146)));
		builder.setExtUid(getParam(StringCrypto.decode(new byte[]{}, 62)));
		builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[]{}, 97)));
		builder.setExpireTime(getParam(StringCrypto.decode(new byte[]{}, 43)));
		// The first extension pair has a fixed value; the second takes its value from a parameter.
		builder.appendExtParams(StringDecoder.decode(new byte[]{}, 179), StringCrypto.decode(new byte[]{}, 25));
		String extParams = getParam(StringDecoder.decode(new byte[]{}, 23));
		builder.appendExtParams(StringDecoder.decode(new byte[]{}, 162), extParams);
		builder.setExtInfo(getParam(StringDecoder.decode(new byte[]{}, 55)));
		return builder.build();
	}
}
