/*
 * Keeps one device id in several persistent places at once, namely shared preference files and
 * files under external storage, and reads it back in a fixed fallback order. init builds the six
 * sources. getId asks the settings, package and global sources in that order and returns the first
 * non-empty value, while writeAll pushes one id into the settings and directory sources only.
 * Every source goes through BaseSource, which wraps its subclass's load and store in a fair
 * read-write lock and turns timeouts and exceptions into an empty result. init must run before the
 * other calls, and the preference sources need AppContextHolder.context to be set.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.Codec;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 *  设备id管理类
 */
public class DeviceIdManager {

    /**
     * Created lazily by getInstance and shared by all callers; the source fields below are only
     * filled by init.
     */
    private static DeviceIdManager instance;
    private IdSource settingsSource;
    private IdSource directorySource;
    private IdSource globalSource;
    private IdSource singleFileSource;
    private IdSource packageSource;
    private IdSource listedSource;
    /**
     * Shared value that readers return when nothing is stored or a read fails, so callers test
     * with TextUtils.isEmpty rather than against null.
     */
    private static String emptyString = "";

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tries the sources in list order and skips any that throw. For reads of "", null and "abc" it
     * returns "abc". An empty list, or one where every read is blank, gives emptyString.
     */
    private static String firstNonEmpty(List<IdSource> idSources) {
        for (IdSource idSource : idSources) {
            try {
                String read = idSource.read();
                if (!TextUtils.isEmpty(read)) {
                    return read;
                }
            } catch (Throwable e) {
                continue;
            }
        }
        return emptyString;
    }

    /**
     * Copies each source's own value into the collector, then the combined id from getId, which
     * reads the settings, package and global sources again. The fields are used without null
     * checks, so init must have built every source first.
     */
    public final void fillIds(IdCollector idCollector) {
        idCollector.setSettingsId(this.settingsSource.read());
        idCollector.setDirectoryId(this.directorySource.read());
        idCollector.setGlobalId(this.globalSource.read());
        idCollector.setSingleFileId(this.singleFileSource.read());
        idCollector.setPackageId(this.packageSource.read());
        idCollector.setListedId(this.listedSource.read());
        idCollector.setId(getId());
    }

    /**
     * Only these two sources receive a new id; the other four are only read. The null checks cover
     * a call made before init. BaseSource.write ignores null or empty ids.
     */
    public final void writeAll(String id) {
        if (this.settingsSource != null) {
            this.settingsSource.write(id);
        }
        if (this.directorySource != null) {
            this.directorySource.write(id);
        }
    }

    /**
     * Fields are assigned in order, so if a constructor throws, the sources after it keep their
     * earlier values, which are null on a first call. Calling init again replaces every source.
     */
    public final synchronized void init(String appId, String vendor) {
        try {
            // This source stores the id in shared preferences whose file name and key are a hash
            // of the vendor and the package name.
            this.settingsSource = new MemoryIdSource(vendor);
            this.directorySource = new DirectoryFileSource(vendor, appId);
            this.globalSource = new GlobalPrefsSource((byte) 0);
            this.singleFileSource = new SingleFileSource();
            this.packageSource = new PackagePrefsSource((byte) 0);
            this.listedSource = new ListedFileSource(appId);
        } catch (Exception e) {
        }
    }

    public final synchronized String getDirectoryId() {
        // Returns "" rather than null when init has not run.
        return this.directorySource == null ? "" : this.directorySource.read();
    }

    /**
     * The priority is settings, then package, then global, and the first non-empty read wins. For
     * example, if settings reads "" and package reads "p1", the result is "p1" and the global
     * source is never read. Sources that are still null are skipped, and "" comes back when none
     * has a value.
     */
    public final synchronized String getId() {
        List sources = new ArrayList();
        if (this.settingsSource != null) {
            sources.add(this.settingsSource);
        }
        if (this.packageSource != null) {
            sources.add(this.packageSource);
        }
        if (this.globalSource != null) {
            sources.add(this.globalSource);
        }
        for (IdSource idSource : (List<IdSource>) sources) {
            String id = idSource.read();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    public final synchronized String getSettingsId() {
        return this.settingsSource == null ? "" : this.settingsSource.read();
    }

    /**
     * read returns the stored id or an empty or null value; write persists an id. Implementations
     * decide where the id is kept.
     */
    public interface IdSource {
        String read();

        void write(String id);
    }

    /**
     * The fair ReentrantReadWriteLock grants the lock in arrival order, so a waiting writer is not
     * starved by a stream of readers. Each source has its own lock, so it only orders calls on the
     * same object.
     */
    public static abstract class BaseSource implements IdSource {
        private ReadWriteLock lock;

        private BaseSource() {
            this.lock = new ReentrantReadWriteLock(true);
        }

        /**
         * The byte argument is ignored; subclasses pass (byte) 0 to reach the private constructor.
         */
        public BaseSource(byte b) {
            this();
        }

        /**
         * May return null, for example when a preference name is missing; read passes that through
         * to the caller.
         */
        public abstract String load();

        public abstract void store(String id);

        @Override
        public final String read() {
            try {
                // Waits at most 50 ms for the read lock. If a writer holds it longer, or the
                // thread is interrupted, the read gives up and returns emptyString instead of
                // blocking.
                if (this.lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return load();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return emptyString;
        }

        @Override
        public void write(String id) {
            // A null or empty id is dropped, so a blank value never replaces a stored one. The
            // write lock is awaited without a timeout, and any exception from store is swallowed.
            if (!TextUtils.isEmpty(id)) {
                try {
                    this.lock.writeLock().lock();
                    store(id);
                } catch (Exception e) {
                } finally {
                    this.lock.writeLock().unlock();
                }
            }
        }
    }

    public static final class DirectoryFileSource extends FileSource {

        /**
         * The file name is this decoded constant followed by the appId, placed under each entry of
         * NO_DIRS relative to the external storage root.
         */
        private static final String FILE_NAME = StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 69));
        private static final String[] NO_DIRS = new String[0];
        private String vendor;
        private List<String> paths;

        public DirectoryFileSource(String vendor, String appId) {
            super((byte) 0);
            this.vendor = vendor;
            // Different appIds get different file names, so apps that share a directory keep
            // separate files.
            String fileName = FILE_NAME + appId;
            this.paths = new ArrayList();
            for (int i = 0; i < NO_DIRS.length; i++) {
                this.paths.add(NO_DIRS[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        // writes a digest of the vendor and the id instead of the id itself
        @Override
        public final void write(String id) {
            try {
                super.write(Codec.digest((this.vendor + StringDecoder.decodeString(new byte[0], 157) + id).getBytes()));
            } catch (IOException e) {
            }
        }
    }

    /**
     * Places the same file name, the constant plus the appId, under every entry of ROOT_DIRS. The
     * empty first entry puts a copy directly in the external storage root.
     */
    public static final class ListedFileSource extends FileSource {

        private static final String FILE_NAME = StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 9));
        private static final String[] ROOT_DIRS = new String[]{"", StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 56)), StringUtils.decodeHexString(StringDecoder.decodeString(new byte[0], 180)), StringUtils.decodeHexString(StringDecoder.decodeString(new byte[0], 33)), StringUtils.decodeHexString(StringDecoder.decodeString(new byte[0], 94))};
        private String fileName;
        private List<String> paths;

        public ListedFileSource(String appId) {
            super((byte) 0);
            this.fileName = FILE_NAME + appId;
            this.paths = new ArrayList();
            for (String dir : ROOT_DIRS) {
                this.paths.add(dir + File.separator + this.fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        @Override
        public final String load() {
            // A missing or empty stored value short-circuits to emptyString. Otherwise the raw
            // content and the file name go to SMSDK.xx6, and its result is what read returns.
            String stored = super.load();
            return TextUtils.isEmpty(stored) ? emptyString : SMSDK.xx6(stored, this.fileName);
        }
    }

    /**
     * The preference file name and the key are the same hash. hashedName stays null when there is
     * no context or the hash throws, and then PrefsSource.load returns null and store does
     * nothing.
     */
    public static final class MemoryIdSource extends PrefsSource {
        private String hashedName;

        public MemoryIdSource(String vendor) {
            super((byte) 0);
            Context context = AppContextHolder.context;
            if (context != null) {
                try {
                    this.hashedName = Codec.hash(vendor + StringDecoder.decodeString(new byte[0], 202) + context.getPackageName());
                } catch (Exception e) {
                }
            }
        }

        @Override
        public final String getPrefsName() {
            return this.hashedName;
        }

        @Override
        public final String getPrefsKey() {
            return this.hashedName;
        }
    }

    /**
     * Holds a single fixed relative path, resolved against the external storage root by
     * FileSource.
     */
    public static final class SingleFileSource extends FileSource {
        private static final String FILE_NAME = StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 130));
        private List<String> paths;

        public SingleFileSource() {
            super((byte) 0);
            this.paths = new ArrayList();
            this.paths.add(FILE_NAME);
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }
    }

    /**
     * The preference name is recomputed on every call from the package name plus PREF_SUFFIX. The
     * same value serves as the key and as the second argument to SMSDK.xx6 in load.
     */
    public static final class PackagePrefsSource extends PrefsSource {
        private static final String PREF_SUFFIX = StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 142));

        private PackagePrefsSource() {
            super((byte) 0);
        }

        public PackagePrefsSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            // Returns null with no context, which makes PrefsSource.load return null and store
            // skip the write.
            return context == null ? null : Codec.hash(context.getPackageName() + PREF_SUFFIX);
        }

        @Override
        public final String getPrefsKey() {
            return getPrefsName();
        }

        @Override
        public final String load() {
            String stored = super.load();
            // Stored values pass through SMSDK.xx6 before they are returned; a blank value skips
            // that call.
            return TextUtils.isEmpty(stored) ? emptyString : SMSDK.xx6(stored, getPrefsName());
        }
    }

    /**
     * Uses a fixed preference file name and key, both decoded once when the class loads.
     */
    public static final class SystemPrefsSource extends PrefsSource {

        private static final String PREF_NAME = StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 244));
        private static final String PREF_KEY = StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 235));

        public SystemPrefsSource() {
            super((byte) 0);
        }

        @Override
        public final String getPrefsName() {
            return PREF_NAME;
        }

        @Override
        public final String getPrefsKey() {
            return PREF_KEY;
        }
    }

    /**
     * Decodes the preference name and key on every call instead of caching them.
     */
    public static final class GlobalPrefsSource extends PrefsSource {
        private GlobalPrefsSource() {
            super((byte) 0);
        }

        public GlobalPrefsSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {

            return StringUtils.decodeHexString(StringDecoder.decodeString(new byte[0], 205));
        }

        @Override
        public final String getPrefsKey() {
            return StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 50));
        }
    }

    /**
     * Keeps the id as a string in a private shared preferences file chosen by the subclass through
     * getPrefsName and getPrefsKey.
     */
    public static abstract class PrefsSource extends BaseSource {
        private PrefsSource() {
            super((byte) 0);
        }

        public PrefsSource(byte b) {
            this();
        }

        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        /**
         * The parameter is a preference file name, not a filesystem path. Without a context there
         * is no preferences object.
         */
        private static SharedPreferences getPrefs(String path) {
            Context context = AppContextHolder.context;
            return context == null ? null : context.getSharedPreferences(path, Context.MODE_PRIVATE);
        }

        @Override
        public String load() {
            try {
                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                // An empty name or key, or a missing context, returns null. A key that is simply
                // absent returns emptyString, and so does an exception.
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(prefsKey)) {
                    return null;
                }
                SharedPreferences sharedPreferences = getPrefs(prefsName);
                if (sharedPreferences == null) {
                    return null;
                }
                return sharedPreferences.getString(prefsKey, emptyString);
            } catch (Exception e) {
                return emptyString;
            }
        }

        @Override
        public final void store(String id) {
            try {
                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(prefsKey)) {
                    SharedPreferences sharedPreferences = getPrefs(prefsName);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString(prefsKey, id);
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background, so a read right after this sees the new id.
                        edit.apply();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keeps the id in plain files whose paths, given by getPaths, are relative to the external
     * storage root.
     */
    public static abstract class FileSource extends BaseSource {
        private FileSource() {
            super((byte) 0);
        }

        public FileSource(byte b) {
            this();
        }

        public abstract List<String> getPaths();

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        public final void store(String id) {
            try {
                // The write needs a permission check to pass and a decoded key to be absent from
                // the blocked keys in VivoAntiFraud.option; otherwise nothing is written.
                if (Codec.hasPermission(StringDecoder.decodeString(new byte[0], 220))) {
                    Set<String> blockedKeys = VivoAntiFraud.option.getBlockedKeys();
                    if (blockedKeys == null || !blockedKeys.contains(StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 196)))) {
                        List<String> paths = getPaths();
                        if (paths != null) {
                            if (paths.size() != 0) {
                                String externalRoot = getExternalRoot();
                                Iterator it = paths.iterator();
                                while (it.hasNext()) {
                                    File file = new File(externalRoot + File.separator + ((String) it.next()));
                                    // a failure on one path moves on to the next one
                                    try {
                                        // Only missing files are created, so an id already on disk
                                        // is never overwritten and the first stored id persists at
                                        // every path.
                                        if (!file.exists()) {
                                            // Creates any missing parent directories. The path
                                            // always contains a separator, so the parent is never
                                            // null.
                                            file.getParentFile().mkdirs();
                                            // The content goes into a sibling temporary file first
                                            // and is then renamed onto the target, so the target
                                            // name only appears once the write has finished.
                                            File tempFile = new File(file.getPath() + StringDecoder.decodeString(new byte[0], 208));
                                            FileWriter fileWriter = null;
                                            // An empty id throws here; the per-path catch swallows
                                            // it, so nothing is written at any path.
                                            if (StringUtils.isEmpty(id)) {
                                                throw new IOException(StringCrypto.decodeString(new byte[]{120, 113, 47, 68, 112, 111, 98, 112, 109, 55, 118, 90, 111, 78, 83, 120, 119, 117, 75, 72, 54, 112, 114, 117, 108, 119, 61, 61, 10}, 160));
                                            }
                                            try {
                                                fileWriter = new FileWriter(tempFile);
                                                fileWriter.write(id);
                                            } finally {
                                                if (fileWriter != null) {
                                                    fileWriter.close();
                                                }
                                            }
                                            tempFile.renameTo(file);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public String load() {
            String str = emptyString;
            try {
                // Without the permission the result is null. A blocked key gives emptyString, as
                // do an empty path list and a case where no file exists.
                if (!Codec.hasPermission(StringCrypto.decodeString(new byte[]{78, 49, 107, 57, 84, 121, 66, 74, 76, 81, 78, 122, 70, 109, 81, 74, 89, 66, 78, 103, 67, 87, 89, 73, 74, 110, 81, 120, 99, 68, 82, 114, 76, 110, 89, 105, 90, 122, 86, 55, 79, 110, 89, 112, 101, 105, 53, 104, 77, 51, 73, 49, 99, 65, 61, 61, 10}, 86))) {
                    return null;
                }
                Set<String> blockedKeys = VivoAntiFraud.option.getBlockedKeys();
                if (blockedKeys == null || !blockedKeys.contains(StringUtils.decodeHexString(StringCrypto.decodeString(new byte[0], 94)))) {
                    List<String> paths = getPaths();
                    if (paths == null) {
                        return null;
                    }
                    if (paths.size() == 0) {
                        return null;
                    }
                    String externalRoot = getExternalRoot();
                    Iterator it = paths.iterator();
                    while (it.hasNext()) {
                        File file = new File(externalRoot + File.separator + ((String) it.next()));
                        try {
                            // Paths are tried in list order and the first existing file's content
                            // wins. A read error on one path moves on to the next.
                            if (file.exists()) {
                                return Codec.readFile(file);
                            }
                        } catch (Exception e) {
                        }
                    }
                    return str;

                }
                return emptyString;
            } catch (Exception e) {
            }
            return str;
        }
    }
}
