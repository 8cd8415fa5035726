/*
 * Wraps one SharedPreferences instance to read and write the cached id, its timestamps and the
 * server-supplied intervals. The interval getters return seconds and fall back to 4 hours for
 * retry and 8 hours for validity when nothing has been saved.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class IdStore {
	@NonNull
	private SharedPreferences preferences;

	private IdStore(@NonNull SharedPreferences sharedPreferences) {
		preferences = sharedPreferences;
	}

	/**
	 * A null argument falls back to the shared instance from PreferencesHolder; a non-null one is
	 * used as given.
	 */
	public static IdStore create(Context context, @Nullable SharedPreferences sharedPreferences) {
		SharedPreferences pres = sharedPreferences == null ?
			PreferencesHolder.getPreferences(context) : sharedPreferences;
		return new IdStore(pres);
	}


	private SharedPreferences getPreferences() {
		return preferences;
	}

	public long getRetryInterval() {
		return getPreferences().getLong(
			StringDecoder.decode(new byte[]{}, 181),
			4 * 60 * 60L);
	}

	@Nullable
	public String getCachedId() {
		// Null when no id has been saved, which IdProvider treats as missing and replaces with a
		// new one.
		return getPreferences().getString(
			StringCrypto.decodeString(new byte[]{}, 70),
			null);
	}

	public long getLastUpdateTime() {
		return getPreferences().getLong(
			StringDecoder.decode(new byte[]{}, 62), 0L);
	}

	/**
	 * 保存服务端返回的时间值，非正数不保存
	 *
	 * @param serverTime 服务端时间
	 * @param retryTime  服务端返回的更新时间
	 */
	public void saveServerTimes(long serverTime, long retryTime) {
		// Non-positive values mean absent: the parser supplies -1 for missing fields, so those
		// leave earlier values untouched, and nothing is written when both are absent.
		if (serverTime > 0 || retryTime > 0) {
			SharedPreferences.Editor editor = getPreferences().edit();
			if (serverTime > 0) {
				editor.putLong(
					StringDecoder.decode(new byte[]{}, 120),
					serverTime);
			}
			if (retryTime > 0) {
				editor.putLong(
					StringDecoder.decode(new byte[]{}, 27),
					retryTime);
			}
			// apply updates the in-memory values at once and writes to disk in the background
			// without reporting failure.
			editor.apply();
		}
	}

	/**
	 * 保存更新时间
	 *
	 * @param time 毫秒时间戳
	 */
	public void saveUpdateTime(long time) {
		getPreferences().edit().putLong(
			StringCrypto.decodeString(new byte[]{}, 239), time).apply();
	}

	/**
	 * 获取ID有效时长
	 */
	public long getValidityPeriod() {
		return getPreferences().getLong(
			StringDecoder.decode(new byte[]{}, 123),
			8 * 60 * 60L);
	}

	/**
	 * 保存ID
	 *
	 * @param id       id
	 * @param lastTime 上次产生时间
	 */
	public void saveId(String id, long lastTime) {
		// Id and time go through one editor so they are applied together.
		getPreferences().edit()
			.putString(
				StringDecoder.decode(new byte[]{}, 58), id)
			.putLong(
				StringDecoder.decode(new byte[]{}, 235), lastTime)
			.apply();
	}


}
