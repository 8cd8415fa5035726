/*
 * Keeps a process-wide registry of PluginInfo entries keyed by title, plus a map from package name
 * to the title of the first entry registered for it. getInstance creates the single registry
 * lazily under a class lock. init must run before register, since register reads the stored
 * context. findEntry goes from package to title to entry, while getEntry looks up by title
 * directly.
 */
package com.vivo.sdkplugin.info;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class PluginRegistry {

	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private String pluginPackage;

	private Context context;

	// K: package name, V: entry title
	private HashMap<String, String> keyByPackage = new HashMap<>();
	// get info by key, title is the key
	private HashMap<String, PluginInfo> entries = new HashMap<>();


	private static PluginRegistry instance;
	public static synchronized PluginRegistry getInstance() {
		if (instance == null) instance = new PluginRegistry();
		return instance;
	}
	private PluginRegistry() {
	}

	public void setPluginPackage(String pluginPackage) {
		this.pluginPackage = pluginPackage;
	}
	public String getPluginPackage() {
		return pluginPackage;
	}

	public void init(Context context) {
		// Only the first call stores a context and later calls are ignored; the application
		// context is kept rather than the caller's.
		if (this.context != null) return;
		this.context = context.getApplicationContext();
	}

	public void register(String packageName, PluginInfo entry, PluginInfo entry2) {
		String log = StringCrypto.decode(new byte[]{}, 113) + packageName
				+ StringDecoder.decode(new byte[]{}, 38) + context.getPackageName();
		LOG.i(StringDecoder.decode(new byte[]{}, 221), log);

		// Entries are stored only when packageName equals the host application's own package;
		// other packages are logged and dropped.
		if (context.getPackageName().equals(packageName)) {
			synchronized (entries) {
				// A later entry with the same title replaces the earlier one; entry must be
				// non-null, while entry2 may be null.
				entries.put(entry.getTitle(), entry);
				if (entry2 != null) {
					entries.put(entry2.getTitle(), entry2);
				}
			}
			// Only the first entry's title is recorded for the package, so findEntry returns
			// entry2 only if it shares that title.
			keyByPackage.put(packageName, entry.getTitle());
		}
	}

	public void unregister(String packageName, int sdkVersion) {
		// Removes only the package mapping; the entries stay in the title map, so getEntry still
		// finds them while findEntry returns null.
		keyByPackage.remove(packageName);
	}

	public PluginInfo getEntry(String key) {
		return entries.get(key);
	}

	public PluginInfo findEntry(String packageName) {
		// Returns null for an empty package name, an empty mapping or a package with no recorded
		// title.
		if (TextUtils.isEmpty(packageName) || keyByPackage.size() <= 0) return null;
		String key = keyByPackage.get(packageName);
		if (TextUtils.isEmpty(key)) return null;
		return entries.get(key);
	}

}
