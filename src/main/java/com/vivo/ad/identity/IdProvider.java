/*
 * Returns an identifier, reusing the one held by IdStore while it is younger than the validity
 * period and otherwise creating a new one through RemoteIdFetcher, which also starts a background
 * provider query. The class lock serializes callers, so two threads cannot both create an id at
 * once.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class IdProvider {

   //获取id，优先使用本地缓存的有效id，否则生成新id
	public synchronized static String obtainId(Context context, SharedPreferences sharedPreferences) {
		IdStore idStore = IdStore.create(context, sharedPreferences);
		long now = System.currentTimeMillis();
		String id = idStore.getCachedId();
		long lastTime = idStore.getLastUpdateTime();
		// Elapsed seconds between now and the stored millisecond time; abs keeps it non-negative
		// if the clock moved back. Example: 5 hours apart gives 18000 s.
		long duration = Math.abs(now - lastTime) / 1000L;

		//id存在且在id有效期内
		if (!TextUtils.isEmpty(id) && duration <= idStore.getValidityPeriod()) {
			//id存在，但是大于有效更新时间，则从本地获取id
			if (duration > idStore.getRetryInterval()) {
				// With the default periods (validity 28800 s, retry 14400 s), 18000 s passes the
				// validity check and exceeds the retry interval, so only the stored update time is
				// refreshed and the cached id is still returned.
				idStore.saveUpdateTime(now);
				if (Logger.enabled) {
					String msg = StringCrypto.decodeString(new byte[]{}, 252)
						+ id + StringDecoder.decode(new byte[]{}, 84)
						+ lastTime + StringDecoder.decode(new byte[]{}, 126)
						+ idStore.getRetryInterval();
					Logger.logInfo(StringCrypto.decodeString(new byte[]{}, 13), msg);
				}
			} else {
				if (Logger.enabled) {
					String msg = StringDecoder.decode(new byte[]{},
						155)
						+ id + StringDecoder.decode(new byte[]{}, 72)
						+ lastTime + StringDecoder.decode(new byte[]{}, 56)
						+ idStore.getRetryInterval();
					Logger.logInfo(StringCrypto.decodeString(new byte[]{}, 12), msg);
				}
			}
			return id;
		} else {
			//id不存在或已过有效期
			String targetId = RemoteIdFetcher.startAsyncFetch(context, idStore, now);
			// The new id is returned at once; the provider query runs later on the fetcher's
			// thread.
			if (Logger.enabled) {
				String msg = StringDecoder.decode(new byte[]{}, 102)
					+ targetId + StringCrypto.decodeString(new byte[]{}, 253)
					+ lastTime + StringDecoder.decode(new byte[]{}, 163)
					+ idStore.getValidityPeriod();
				Logger.logInfo(StringCrypto.decodeString(new byte[]{}, 63), msg);
			}
			return targetId;
		}
	}
}
