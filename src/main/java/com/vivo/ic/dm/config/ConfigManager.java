/*
 * Looks up string configuration values for an Android package from two sources, falling back to a
 * caller-supplied default. getStringForPackage builds, once per package, a list holding a
 * PrefConfigSource followed by a FileConfigSource, caches it in packageConfigs, and asks
 * findInSources for the first non-empty value. PrefConfigSource copies a versioned config file
 * into SharedPreferences only when the CRC32 of its bytes matches the version prefix of its name.
 * FileConfigSource parses a per-package file into memory. Both read through readFile and
 * parseConfig, which turn JSON bytes into a key/value map; init must receive a Context first, or
 * every lookup returns the default.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取场外配置文件的功能
 * 在init方法之后使用
 * */
public class ConfigManager {

    /**
     * Created lazily. The single object holds the Context and the per-package source cache that
     * all callers share.
     */
    private static ConfigManager instance = null;

    private ConfigManager() {

    }

    /**
     * The null check is repeated under the class lock, so threads that race past the first check
     * still create only one instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shared with the inner source classes through getTag.
     */
    private static final String TAG = StringDecoder.decodeString(new byte[]{}, 100);

    /**
     * Set by init. Lookups and PrefConfigSource both read it, so init must have run with a
     * non-null Context.
     */
    private Context appContext;

    /**
     * 初始化，设置Context
     * @param context application context
     * */
    public void init(Context context) {
        // A null Context is logged and ignored, keeping any context stored earlier.
        if (context == null) {
            Log.e(TAG, StringCrypto.decodeString(new byte[]{}, 82));
            return;
        }

        // The application context lives as long as the process, so storing it avoids holding a
        // shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Maps a package name to its ordered sources. It is created on the first lookup and never
     * cleared, so each package's sources, and whatever they load once, last as long as the
     * singleton.
     */
    private Map<String, List<ConfigSource>> packageConfigs;

    /**
     * Delegates with a package name produced by StringCrypto rather than the caller's own package.
     */
    public String getString(String key, String def) {
        return getStringForPackage(key, def,
                StringCrypto.decodeString(new byte[]{}, 82));
    }

    /**
     * Synchronized because packageConfigs and each source's lazy state are created and filled on
     * first use with no other locking. Returns def when init has not run, when the key is empty,
     * or when no source yields a non-empty value.
     */
    public synchronized String getStringForPackage(String key, String def, String packageName) {
        if (appContext == null) {
            Log.e(TAG, StringCrypto.decodeString(new byte[]{}, 122));
            return def;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decodeString(new byte[]{}, 216));
            return def;
        }
        // A null package name selects the application's own package.
        String packageToReadConfig = packageName == null ? appContext.getPackageName() : packageName;
        if (packageConfigs == null) {
            packageConfigs = new HashMap<String, List<ConfigSource>>();
        }
        Log.d(TAG, StringCrypto.decodeString(new byte[]{}, 228) + packageConfigs.size());
        List<ConfigSource> configSources = packageConfigs.get(packageToReadConfig);
        // Order matters: preferences are consulted before the file, so a value imported into
        // preferences wins over the same key in the file.
        if (configSources == null) {
            configSources = new ArrayList<>();
            configSources.add(new PrefConfigSource(packageToReadConfig));
            configSources.add(new FileConfigSource(packageToReadConfig));
            packageConfigs.put(packageToReadConfig, configSources);
        }
        String result = findInSources(key, configSources);
        // Empty results collapse to def; if both sources return "" for a key, the caller receives
        // its default.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        if (TextUtils.isEmpty(result) || "".equals(result)) {
            result = def;
        }
        return result;
    }

    /**
     * Walks the sources in list order and skips unavailable ones; calling isAvailable on a
     * PrefConfigSource also triggers its one-time import. It stops at the first non-empty value
     * and returns "" rather than null when none is found.
     */
    private String findInSources(String key, List<ConfigSource> configSources) {
        String config = null;
        for (ConfigSource configSource : configSources) {
            if (!configSource.isAvailable()) {
                continue;
            }
            config = configSource.getValue(key);
            if (!TextUtils.isEmpty(config)) {
                break;
            }
        }
        if (TextUtils.isEmpty(config)) {
            config = "";
        }
        return config;
    }


    public static String getTag() {
        return TAG;
    }

    public static Context getAppContext(ConfigManager configManager) {
        return configManager.appContext;
    }

    /**
     * Static forwarders let the inner source classes reach this instance's readFile and
     * parseConfig through an explicit ConfigManager reference.
     */
    public static byte[] readFileWith(ConfigManager configManager, File file) {
        return configManager.readFile(file);
    }

    public static Map parseConfigWith(ConfigManager configManager, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return configManager.parseConfig(bytes);
    }

    /**
     * Decodes the bytes with a charset name from StringCrypto, trims whitespace and parses a JSON
     * object. It returns null when a marker field is absent; otherwise it reads an array of
     * objects, each supplying a key and a value. Pairs with an empty key or value are dropped, and
     * a later duplicate key overwrites an earlier one. An entry lacking either field throws
     * JSONException to the caller.
     */
    private Map<String, String> parseConfig(byte[] content)
            throws UnsupportedEncodingException, JSONException {
        JSONObject jsonObject = new JSONObject(new String(content, StringCrypto.decodeString(new byte[]{}, 48)).trim());
        if (!jsonObject.has(StringDecoder.decodeString(new byte[]{}, 21))) {
            return null;
        }
        JSONArray jsonArray = jsonObject.getJSONArray(StringCrypto.decodeString(new byte[]{}, 78));
        Map<String, String> configValue = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String key = object.getString(StringDecoder.decodeString(new byte[]{}, 109));
            String value = object.getString(StringDecoder.decodeString(new byte[]{}, 255));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                configValue.put(key, value);
            }
        }
        return configValue;
    }

    private static final String unusedTag = null;
    private static final String unusedText149 = StringDecoder.decodeString(new byte[]{}, 149);
    private static final String unusedText2 = StringCrypto.decodeString(new byte[]{}, 2);
    private static final String unusedText138 = StringDecoder.decodeString(new byte[]{}, 138);
    private static final String unusedText154 = StringCrypto.decodeString(new byte[]{}, 154);
    private static final String unusedText153 = StringDecoder.decodeString(new byte[]{}, 153);
    private static final String unusedText57 = StringCrypto.decodeString(new byte[]{}, 57);
    private static final String unusedText234 = StringCrypto.decodeString(new byte[]{}, 234);

    /**
     * Serves values from a per-package file that is parsed into memory on the first getValue call.
     */
    public class FileConfigSource extends BaseConfigSource implements ConfigSource {
        private Map<String, String> entries;

        public FileConfigSource(String packageToRead) {
            super(packageToRead);
        }

        private void loadEntries() {
            // entries is assigned before reading, so a missing or unparsable file leaves an empty
            // map that is never reloaded, and every later key returns "".
            if (entries == null) {
                entries = new HashMap<>();
                File dir = new File(StringDecoder.decodeString(new byte[]{}, 249) + packageName);
                byte[] data = readFileWith(ConfigManager.this, dir);
                if (data == null) {
                    Log.e(getTag(),
                            StringCrypto.decodeString(new byte[]{}, 101));
                    return;
                }
                try {
                    Map config = parseConfigWith(ConfigManager.this, data);
                    if (config != null) {
                        entries.putAll(config);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // True once entries exists, even when empty, or when a file for the package exists
            // under the path prefix; only then does findInSources call getValue.
            return entries != null || new File(StringDecoder.decodeString(new byte[]{}, 197) + packageName).exists();

        }

        @Override
        public String getValue(String key) {
            loadEntries();
            String value = entries.get(key);
            // A missing key gives null from the map, which is normalized to "" as the interface
            // promises.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            return value;
        }
    }

    /**
     * Imports a versioned per-package config file into SharedPreferences at most once per source
     * instance, then answers lookups from the preferences.
     */
    public class PrefConfigSource extends BaseConfigSource implements ConfigSource {
        private boolean loaded = false;
        private Map<String, ?> cache;

        public PrefConfigSource(String packageToRead) {
            super(packageToRead);
        }

        private void loadFromPreferences() {
            if (loaded) {
                return;
            }
            // The flag is set before any work, so a skipped or failed import is not retried for
            // this source.
            loaded = true;
            final File configDir = new File(StringCrypto.decodeString(new byte[]{}, 64));
            File configFile = null;
            if (configDir.exists()) {
                // Accepts any entry whose path ends with the package name. When several match, the
                // first one listFiles returns is used, and that order is unspecified.
                File[] candidates = configDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }
                        String path = pathname.getPath();
                        if (!TextUtils.isEmpty(path) && path.endsWith(packageName)) {
                            return true;
                        }
                        return false;
                    }
                });
                if (candidates != null && candidates.length > 0) {
                    configFile = candidates[0];
                }
            }
            if (configFile == null || !configFile.exists()) {
                return;
            }
            String fileName = configFile.getName();
            int idx = fileName.lastIndexOf(packageName);
            // The name must be a version prefix followed by the package name; idx 0 means no
            // prefix, so the import is skipped.
            if (idx <= 0) {
                return;
            }
            try {
                SharedPreferences preferences = ConfigManager.this.appContext
                        .getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 200),
                                Context.MODE_PRIVATE);
                // A file named "1a2b" followed by the package name gives version "1a2b".
                String version = fileName.substring(0, idx);
                String localVersion = preferences.getString(StringDecoder.decodeString(new byte[]{}, 187) + packageName,
                        "");
                // A stored version equal to this prefix means the file was already imported, so it
                // is not read again.
                if (localVersion.equals(version)) {
                    Log.i(getTag(),
                            StringDecoder.decodeString(new byte[]{}, 15));
                    return;
                }
                byte[] data = readFileWith(ConfigManager.this, configFile);
                if (data == null) {
                    Log.e(getTag(),
                            StringCrypto.decodeString(new byte[]{}, 24));
                    return;
                }
                // The CRC32 of the whole file, formatted with a pattern from StringCrypto, must
                // equal the name prefix; on a mismatch nothing is written.
                CRC32 crc32 = new CRC32();
                crc32.update(data);
                String calculatedVersion = String.format(StringCrypto.decodeString(new byte[]{}, 203),
                        crc32.getValue());
                if (!version.equals(calculatedVersion)) {
                    Log.e(getTag(),
                            StringCrypto.decodeString(new byte[]{}, 18));
                    return;
                }
                Map config = parseConfigWith(ConfigManager.this, data);
                // A null map or one with no usable pairs leaves preferences unchanged.
                if (config == null || config.size() <= 0) {
                    return;
                }
                SharedPreferences.Editor editor = preferences.edit();
                // 与上次写入的配置文件的版本不同，才进行写入操作
                editor.putString(StringDecoder.decodeString(new byte[]{}, 118) + packageName, calculatedVersion);
                Set<Map.Entry> entries = config.entrySet();
                for (Map.Entry entry : entries) {
                    // The casts hold because parseConfig only stores String keys and values.
                    editor.putString((String) entry.getKey(), (String) entry.getValue());
                }
                // commit writes the version and all pairs synchronously and returns false if the
                // write fails, which is only logged.
                if (!editor.commit()) {
                    Log.e(getTag(),
                            StringCrypto.decodeString(new byte[]{}, 119));
                }
            } catch (Exception e) {
                Log.e(getTag(),
                        StringCrypto.decodeString(new byte[]{}, 161), e);
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports available. The call runs the one-time import first, so getValue can
            // see the imported values.
            loadFromPreferences();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences preferences = ConfigManager.this.appContext
                    .getSharedPreferences(StringCrypto.decodeString(new byte[]{}, 8),
                            Context.MODE_PRIVATE);
            // The map from getAll is fetched once and reused for every later lookup on this
            // source.
            if (cache == null) {
                cache = preferences.getAll();
            }
            Object value = cache.get(key);
            if (value == null) {
                return "";
            }
            // Only String values are returned; absent keys and values of other types give "".
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }
    }

    /**
     * Holds the package name that both sources use to locate their files and keys.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageToRead) {
            this.packageName = packageToRead;
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. Any exception, such as a missing file,
     * is logged and yields null, and both streams are closed in finally on every path.
     */
    private byte[] readFile(File file) {
        FileInputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = new FileInputStream(file);
            bos = new ByteArrayOutputStream(1024);
            byte[] data = new byte[1024];
            int len;
            // read returns -1 only at end of file. Each chunk copies just len bytes, so a short
            // last chunk adds no stale bytes.
            while ((len = is.read(data)) != -1) {
                bos.write(data, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decodeString(new byte[]{}, 180), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /** key/value pair */
    public interface ConfigSource {

        /**
         * the availability of config source
         *
         * @return true: source is available; false: source is not available.
         */
        boolean isAvailable();

        /**
         * get value from the config source with specified key
         *
         * @param key config key
         * @return return "" if error occurs or  key is invalid
         * expect value otherwise
         *
         */
        String getValue(String key);
    }
}
