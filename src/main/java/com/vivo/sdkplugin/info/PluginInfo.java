/*
 * Holds one account's fields and converts them to and from a string map. fromMap reads an enabled
 * flag and extra data itself and hands the rest of the map to ReportInfo.parseInto, while toMap
 * writes the flag and extra data and then calls fillMap for the inherited fields. Many accessors
 * are aliases: title, adId, token, id, version and extraInfo each back two or more method names,
 * so setting one name changes what its aliases return.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class PluginInfo extends ReportInfo {

	/**
	 * Public, so code can change it without setEnabled; it starts false and stays false when the
	 * map has no flag value.
	 */
	public boolean enabled;
	private String extraData;
	// The account's token, its id (uid), the plug-in version and the caller's extra login info.
	private String token;
	private String id;
	private String version;
	private String extraInfo;

	public PluginInfo() {
		enabled = false;
	}

	/**
	 * Returns null and logs an error for a null or empty map; otherwise any optional key that is
	 * absent or empty leaves its field at its default.
	 */
	public static PluginInfo fromMap(Map<String, String> map) {
		if (map == null || map.size()<=0) {
			LOG.e(StringCrypto.decode(new byte[]{}, 76), StringCrypto.decode(new byte[]{}, 181));
			return null;
		}

		PluginInfo entry = new PluginInfo();

		String enableKey = StringCrypto.decode(new byte[]{}, 72);
		String value = map.get(enableKey);
		if (!TextUtils.isEmpty(value)) {
			// Only the exact string "1" enables; "0", "true" or any other non-empty value sets
			// false.
			entry.setEnabled(String.valueOf(1).equals(value));
		}

		String extraDataKey = StringDecoder.decode(new byte[]{}, 132);
		value = map.get(extraDataKey);
		if (!TextUtils.isEmpty(value)) {
			entry.setExtraData(value);
		}

		// The inherited fields are filled by ReportInfo after the two fields read here.
		ReportInfo.parseInto(map, entry);

		return entry;
	}

	public boolean hasKey() {
		return !TextUtils.isEmpty(adId);
	}

	@Override
	public String toString() {
		// Debug builds print the title, ad id, deeplink, enabled flag and app name; other builds
		// defer to the superclass.
		if (LOG.DEBUG) {
			return StringDecoder.decode(new byte[]{}, 178) + title + StringDecoder.decode(new byte[]{}, 114) + adId
					+ StringDecoder.decode(new byte[]{}, 83) + deeplink
					+ StringDecoder.decode(new byte[]{}, 133) + enabled
					+ StringDecoder.decode(new byte[]{}, 159) + appName + StringCrypto.decode(new byte[]{}, 65);
		} else {
			return super.toString();
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<>();

		String enableKey = StringDecoder.decode(new byte[]{}, 69);
		// The flag is always written, as "1" for true and "0" for false, while extra data is
		// written only when non-empty.
		String enableValue = String.valueOf(this.enabled ? 1 : 0);
		map.put(enableKey, enableValue);

		if (!TextUtils.isEmpty(extraData)) {
			String key = StringDecoder.decode(new byte[]{}, 54);
			map.put(key, extraData);
		}

		fillMap(map);

		return map;
	}

	/**
	 * Prefers adId and falls back to the title when adId is null or empty, e.g. adId "" and title
	 * "a" give "a".
	 */
	public String getKey() {
		if (!TextUtils.isEmpty(adId)) {
			return adId;
		}
		return title;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	// An account is named by its title and keyed by its ad id (its open id).
	public String getName() {
		return title;
	}

	public void setName(String name) {
		this.title = name;
	}

	public String getUserName() {
		return title;
	}

	public void setUserName(String userName) {
		this.title = userName;
	}

	public void setAccountKey(String accountKey) {
		this.title = accountKey;
	}

	public String getOpenId() {
		return adId;
	}

	public void setOpenId(String openId) {
		this.adId = openId;
	}

	public void setKey(String key) {
		this.adId = key;
	}

	public String getParentKey() {
		return token;
	}

	public void setParentKey(String parentKey) {
		this.token = parentKey;
	}

	public String getToken() {
		return token;
	}

	public String getAuthToken() {
		return token;
	}

	public String getFallbackAuthToken() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getUid() {
		return id;
	}

	public String getAccountId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPluginKey() {
		return version;
	}

	public String getValue() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	// A sub-account carries its parent's slot.
	public boolean isSubAccount() {
		return !TextUtils.isEmpty(slot);
	}

	public String getParentId() {
		return slot;
	}
}
