/*
 * Creates random numeric ids, stores them, then hands each to a background thread that passes it
 * to a ContentProvider call and stores any server times in the reply. Only startAsyncFetch submits
 * work; request runs on that thread, and its failures are logged, never thrown to the caller.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteIdFetcher {
	/**
	 * Created on first use; core size 0 and maximum 1 with an unbounded queue mean tasks run one
	 * at a time on at most one thread, which ends after 3 s idle.
	 */
	private static ExecutorService executor;


	public static void request(final Context context, String id, final IdStore store) {
		queryProvider(context, id, store);
	}

	/**
	 * 查询Uri，id
	 */
	private static void queryProvider(Context context, String id, IdStore store) {
		// Set only when the provider returns a non-empty reply string; a reply that then fails to
		// parse still counts as received.
		boolean result = false;
		try {
			Uri uri = Uri.parse(StringDecoder.decode(
				new byte[]{}, 24));
			Bundle bundle = new Bundle();
			bundle.putString(StringCrypto.decodeString(
				new byte[]{}, 123), id);
			//调用ContentProvider服务方的call方法获取数据
			Bundle response = context.getContentResolver()
				.call(uri, StringCrypto.decodeString(new byte[]{}, 227), null, bundle);
			// ContentResolver.call may return null, and then nothing is stored; any exception from
			// the call, such as a missing provider, reaches the outer catch and is logged.
			if (response != null) {
				String resString = response.getString(StringDecoder.decode(
					new byte[]{}, 169));
				Logger.logInfo(StringCrypto.decodeString(
					new byte[]{}, 3), StringCrypto.decodeString(new byte[]{}, 178) + resString);
				if (!TextUtils.isEmpty(resString)) {
					result = true;
					try {
						JSONObject jsonObject = new JSONObject(resString);
						int code = jsonObject.optInt(
							StringDecoder.decode(new byte[]{}, 112));
						String msg = jsonObject.optString(
							StringDecoder.decode(new byte[]{}, 118));
						// Absent time fields default to -1 so saveServerTimes skips them.
						long servTime = jsonObject.optLong(
							StringDecoder.decode(new byte[]{}, 63), -1);
						long updatePeriod = jsonObject.optLong(
							StringDecoder.decode(new byte[]{}, 77), -1);
						store.saveServerTimes(servTime, updatePeriod);
						Logger.logInfo(
							StringDecoder.decode(new byte[]{}, 39),
							StringDecoder.decode(new byte[]{}, 202) + code +
								StringCrypto.decodeString(new byte[]{}, 38) + msg +
								StringDecoder.decode(new byte[]{}, 112) + servTime +
								StringCrypto.decodeString(new byte[]{}, 240) + updatePeriod
						);
					} catch (JSONException je) {
                        //解析服务端返回的信息时发生异常
						Logger.logError(
							StringCrypto.decodeString(new byte[]{121, 97, 68, 69, 111, 102, 75, 88, 57, 73, 72, 122,
								108, 115, 67, 104, 122, 98, 106, 100, 110, 118, 71, 102, 56, 90, 84, 51, 103, 119, 61,
								61, 10}, 129),
							StringCrypto.decodeString(new byte[]{}, 59), je);
					}
				}
			}
		} catch (Exception e) {
			Logger.logError(
				StringCrypto.decodeString(new byte[]{}, 134),
				StringDecoder.decode(new byte[]{}, 39), e);
		}
		// Reached for a null or empty reply and for an exception thrown before result was set.
		if (!result) {
			Logger.logInfo(
				StringCrypto.decodeString(new byte[]{}, 182),
				StringDecoder.decode(new byte[]{}, 81));
		}
	}

	/**
	 * 生成新的id
	 * @param context 上下文
	 * @param store idStore
	 * @param lastTime 上次时间
	 * @return id
	 */
	public static String startAsyncFetch(final Context context, final IdStore store, long lastTime) {
		// The id is the decimal text of the absolute value of a random int, saved before the query
		// runs so the caller can return it immediately.
		final String id = Integer.toString(Math.abs(new Random().nextInt()));
		store.saveId(id, lastTime);
		// This check is not locked itself; when reached through obtainId it runs under that
		// method's class lock.
		if (executor == null) {
			executor = new ThreadPoolExecutor(0, 1,
				3L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				request(context, id, store);
			}
		});
		// Returns without waiting for the submitted query.
		return id;
	}
}
