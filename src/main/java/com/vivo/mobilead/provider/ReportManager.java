/*
 * Looks up string values for numbered types through a ProviderClient, caches them in static
 * fields, and counts each lookup by whether a value came back. Callers go through getIfAvailable
 * or getInstance. The load methods post a message to one background HandlerThread, then block on
 * the shared lock for up to two seconds until handleMessage stores the result and calls notify.
 * ReportObserver instances registered with the content resolver post the same messages when the
 * watched URIs change, which refreshes the caches with no caller waiting. Every ten minutes a
 * scheduled task writes the counters through the store as three formatted strings and then zeroes
 * them.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ReportManager {
        /**
         * Thread whose looper runs every store query. It is started once, from the constructor.
         */
        private static HandlerThread handlerThread;
        /**
         * Monitor shared by postAndWait, which waits on it, and handleMessage, which notifies it
         * after each type-11 message.
         */
        private static Object lock = new Object();
        /**
         * Set by the first getInstance call that has a non-null context, preferring the
         * application context. The constructor and registerObserver read it, so it must be set
         * before either runs.
         */
        private static Context appContext;
        /**
         * One observer per type, created lazily in registerObserver and never replaced once set.
         */
        private static ReportObserver observerType0;
        private static ReportObserver observerType1;
        private static ReportObserver observerType2;
        /**
         * Stays false until checkAvailability sets it true. After that, isAvailable stops
         * re-checking.
         */
        private static boolean sdkAvailable;
        private static volatile ProviderClient store;
        private static volatile ReportManager instance;
        /**
         * Overwritten on every type-4 reply, including a null one, unlike the cached values for
         * types 1 and 2.
         */
        private static String cachedType4;
        /**
         * Valued and Empty counter pairs per type. Types 0 and 1 are counted on the caller's
         * thread in the load methods. Types 8, 9 and 10 are counted on the handler thread after
         * each query. The periodic task sums and resets them.
         */
        private static int countType0Valued = 0;
        private static int countType0Empty = 0;
        private static int countType1Valued = 0;
        private static int countType1Empty = 0;
        private static int countType2Valued = 0;
        private static int countType2Empty = 0;
        private static int countType8Valued = 0;
        private static int countType8Empty = 0;
        private static int countType9Valued = 0;
        private static int countType9Empty = 0;
        private static int countType10Valued = 0;
        private static int countType10Empty = 0;
        /**
         * Cached values for types 0, 1 and 2. A non-null value lets loadType0 and loadType1 skip
         * the handler round trip.
         */
        private static String cachedType0 = null;
        private static String cachedType1 = null;
        private static String cachedType2 = null;
        private static Handler handler = null;

    /**
     * The order matters. The handler must exist before any load call posts to it, and store is
     * built from appContext, which getInstance has already set.
     */
    private ReportManager() {
        initHandler();
        store = new ProviderClient(appContext);
        getVersionCode(appContext);
    }

    public static int getCountType0Valued() {
        return countType0Valued;
    }

    public static int getCountType0Empty() {
        return countType0Empty;
    }

    public static int getCountType10Empty() {
        return countType10Empty;
    }

    public static int getCountType8Empty() {
        return countType8Empty;
    }

    public static ProviderClient getStore() {
        return store;
    }

    public static String getCachedType0() {
        return cachedType0;
    }

    public static String getCachedType1() {
        return cachedType1;
    }

    public static String getCachedType2() {
        return cachedType2;
    }

    public static int getCountType8Valued() {
        return countType8Valued;
    }

    public static Object getLock() {
        return lock;
    }

    public static int getCountType9Empty() {
        return countType9Empty;
    }

    public static int getCountType1Valued() {
        return countType1Valued;
    }

    public static int getCountType1Empty() {
        return countType1Empty;
    }

    public static int getCountType9Valued() {
        return countType9Valued;
    }

    public static int getCountType2Valued() {
        return countType2Valued;
    }

    public static int getCountType2Empty() {
        return countType2Empty;
    }

    public static int getCountType10Valued() {
        return countType10Valued;
    }

    // Available when either of two reflectively read flags has its expected value.
    private static void checkAvailability() {
        String key = StringDecoder.decode(new byte[]{}, 24);
        boolean available = true;
        // When the first flag matches, availability stays true and the second flag is never read.
        if (!StringCrypto.decodeString(new byte[]{}, 225).equals(invokeReflective(key, StringDecoder.decode(new byte[]{}, 79)))) {
            String secondFlag = invokeReflective(StringCrypto.decodeString(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 19));
            if (!StringDecoder.decode(new byte[]{}, 134).equals(secondFlag)) {
                available = false;
            }
        }
        sdkAvailable = available;
    }

    /**
     * Every message is handled one at a time on this single looper, so calls to queryValue, which
     * are made only here, run one after another.
     */
    private static void initHandler() {
        HandlerThread thread = new HandlerThread(StringCrypto.decodeString(new byte[]{}, 247));
        handlerThread = thread;
        thread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // A message with any other what skips the query, logs an error, and does not
                // notify the lock. A waiter in postAndWait then runs until its two-second timeout.
                if (message.what == 11) {
                    int type = message.getData().getInt(StringDecoder.decode(new byte[]{}, 1));
                    String argument = message.getData().getString(StringCrypto.decodeString(new byte[]{}, 54));
                    try {
                        // The branches below cover types 0 to 5. For any other type the result is
                        // queried but only the notify follows.
                        String queryValue = ReportManager.getStore().queryValue(type, argument);
                        if (type != 0) {
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 3) {
                                        if (type != 4) {
                                            if (type == 5) {
                                                if (queryValue != null) {
                                                    ReportManager.keepValue(queryValue);
                                                } else {
                                                    LogUtil.logError(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 217));
                                                }
                                            }
                                        } else {
                                            // Type 4 stores the reply as is, so a null reply
                                            // clears the previous value.
                                            ReportManager.setCachedType4(queryValue);
                                        }
                                    } else if (queryValue != null) {
                                        ReportManager.keepString(queryValue);
                                    } else {
                                        LogUtil.logError(StringDecoder.decode(new byte[]{}, 54), StringCrypto.decodeString(new byte[]{}, 113));
                                    }
                                } else {
                                    if (queryValue != null) {
                                        // A null reply keeps the old cached value, and the event
                                        // below counts that value. For example, with "x" cached
                                        // and a null reply, countType10Valued is incremented.
                                        ReportManager.setCachedType2(queryValue);
                                    } else {
                                        LogUtil.logError(StringCrypto.decodeString(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 12));
                                    }
                                    ReportManager.recordEvent(10, ReportManager.getCachedType2());
                                }
                            } else {
                                if (queryValue != null) {
                                    ReportManager.setCachedType1(queryValue);
                                } else {
                                    LogUtil.logError(StringCrypto.decodeString(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 78));
                                }
                                ReportManager.recordEvent(9, ReportManager.getCachedType1());
                            }
                        } else {
                            // Type 0 stores even a null reply. recordEvent(8, ...) therefore
                            // counts empty exactly when this query returned null.
                            ReportManager.setCachedType0(queryValue);
                            ReportManager.recordEvent(8, ReportManager.getCachedType0());
                        }
                    } catch (Exception e) {
                        String prefix = StringDecoder.decode(new byte[]{}, 218);
                        LogUtil.logError(StringCrypto.decodeString(new byte[]{}, 106), prefix + e.toString());
                    }
                    // Wake up the caller blocked in postAndWait.
                    synchronized (ReportManager.getLock()) {
                        ReportManager.getLock().notify();
                    }
                    return;
                }
                LogUtil.logError(StringCrypto.decodeString(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 182));
            }
        };
    }

    /**
     * Re-runs the reflective check on every call until it succeeds once.
     */
    public static boolean isAvailable() {
        if (!sdkAvailable) {
            checkAvailability();
        }
        return sdkAvailable;
    }

    /**
     * Runs on its own single-thread scheduler. The first run is 600 seconds after creation, and
     * each later run starts 600 seconds after the previous one ends.
     */
    private void schedulePeriodicReport() {
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int total = ReportManager.getCountType0Valued() + ReportManager.getCountType0Empty() + ReportManager.getCountType8Valued() + ReportManager.getCountType9Empty() + (ReportManager.getCountType1Valued() + ReportManager.getCountType1Empty() + ReportManager.getCountType9Valued() + ReportManager.getCountType9Empty()) + (ReportManager.getCountType2Valued() + ReportManager.getCountType2Empty() + ReportManager.getCountType10Valued() + ReportManager.getCountType10Empty());
                // Nothing is written while the summed counters are zero.
                if (total > 0) {
                    // One row with three columns, one per type group: (0, 8), (1, 9) and (2, 10).
                    // Each column is formatCountReport(lookup valued, lookup empty, event valued,
                    // event empty).
                    ContentValues[] values = {new ContentValues()};
                    values[0].put(StringDecoder.decode(new byte[]{}, 114), ReportManager.formatCountReport(ReportManager.this, ReportManager.getCountType0Valued(), ReportManager.getCountType0Empty(), ReportManager.getCountType8Valued(), ReportManager.getCountType8Empty()));
                    values[0].put(StringCrypto.decodeString(new byte[]{}, 106), ReportManager.formatCountReport(ReportManager.this, ReportManager.getCountType1Valued(), ReportManager.getCountType1Empty(), ReportManager.getCountType9Valued(), ReportManager.getCountType9Empty()));
                    values[0].put(StringCrypto.decodeString(new byte[]{}, 30), ReportManager.formatCountReport(ReportManager.this, ReportManager.getCountType2Valued(), ReportManager.getCountType2Empty(), ReportManager.getCountType10Valued(), ReportManager.getCountType10Empty()));
                    ReportManager.getStore().insertValues(7, StringDecoder.decode(new byte[]{}, 251), values);
                    // Each setter returns its argument, so one zero is passed through all six
                    // nested calls and every counter in the line is reset.
                    ReportManager.setCountType0Valued(ReportManager.setCountType0Empty(ReportManager.setCountType1Valued(ReportManager.setCountType1Empty(ReportManager.setCountType2Valued(ReportManager.setCountType2Empty(0))))));
                    ReportManager.setCountType8Valued(ReportManager.setCountType8Empty(ReportManager.setCountType9Valued(ReportManager.setCountType9Empty(ReportManager.setCountType10Valued(ReportManager.setCountType10Empty(0))))));
                }
            }
        }, 600L, 600L, TimeUnit.SECONDS);
    }

    /**
     * Returns the cached value at once when there is one. Otherwise it queries through the
     * handler, registers the type-0 observer so later changes refresh the cache, and returns
     * whatever is cached after the wait. That result is null if the query found nothing or has not
     * finished within two seconds.
     */
    public String loadType0() {
        String value = cachedType0;
        if (value != null) {
            // The lookup is counted as type 0 on both paths, with the value as it stands after any
            // query.
            recordCount(0, value);
        } else {
            postAndWait(0, null);
            if (observerType0 == null) {
                registerObserver(appContext, 0, null);
            }
            recordCount(0, cachedType0);
        }
        return cachedType0;
    }

    /**
     * Always queries, with no cache shortcut and no observer. If the reply takes longer than two
     * seconds, the previous value is returned.
     */
    public String loadType4() {
        postAndWait(4, null);
        return cachedType4;
    }

    /**
     * Follows the same flow as loadType0, except that the query and the observer each receive a
     * fixed argument string.
     */
    public String loadType1() {
        String value = cachedType1;
        if (value != null) {
            recordCount(1, value);
        } else {
            postAndWait(1, StringDecoder.decode(new byte[]{}, 219));
            if (observerType1 == null) {
                registerObserver(appContext, 1, StringCrypto.decodeString(new byte[]{}, 208));
            }
            recordCount(1, cachedType1);
        }
        return cachedType1;
    }

    /**
     * The count setters return their argument so that calls can be nested, as the periodic reset
     * does.
     */
    public static int setCountType0Valued(int count) {
        countType0Valued = count;
        return count;
    }

    public static int setCountType10Empty(int count) {
        countType10Empty = count;
        return count;
    }

    public static int setCountType0Empty(int count) {
        countType0Empty = count;
        return count;
    }

    public static int setCountType8Empty(int count) {
        countType8Empty = count;
        return count;
    }

    public static String setCachedType4(String value) {
        cachedType4 = value;
        return value;
    }

    public static int setCountType9Empty(int count) {
        countType9Empty = count;
        return count;
    }

    public static int setCountType1Valued(int count) {
        countType1Valued = count;
        return count;
    }

    public static int setCountType1Empty(int count) {
        countType1Empty = count;
        return count;
    }

    public static int setCountType9Valued(int count) {
        countType9Valued = count;
        return count;
    }

    public static int setCountType2Valued(int count) {
        countType2Valued = count;
        return count;
    }

    public static int setCountType2Empty(int count) {
        countType2Empty = count;
        return count;
    }

    public static int setCountType10Valued(int count) {
        countType10Valued = count;
        return count;
    }

    /**
     * Static bridge that lets the anonymous Runnable call the private buildCountString on the
     * given instance.
     */
    public static String formatCountReport(ReportManager reportManager, int first, int second, int third, int fourth) {
        return reportManager.buildCountString(first, second, third, fourth);
    }

    public static String setCachedType1(String value) {
        cachedType1 = value;
        return value;
    }

    public static String setCachedType2(String value) {
        cachedType2 = value;
        return value;
    }

    // Counts a lookup per type, split by whether a value was found.
    private static void recordCount(int type, String value) {
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    // Types 8, 9 and 10 are the event counts from handleMessage. Any other type,
                    // such as 4 or 5, is not counted.
                    switch (type) {
                        case 8:
                            if (value == null) {
                                countType8Empty++;
                                break;
                            }
                            countType8Valued++;
                            break;
                        case 9:
                            if (value == null) {
                                countType9Empty++;
                                break;
                            }
                            countType9Valued++;
                            break;
                        case 10:
                            if (value == null) {
                                countType10Empty++;
                                break;
                            }
                            countType10Valued++;
                            break;
                        default:
                            break;
                    }
                } else if (value == null) {
                    countType2Empty++;
                } else {
                    countType2Valued++;
                }
            } else if (value == null) {
                countType1Empty++;
            } else {
                countType1Valued++;
            }
        } else if (value == null) {
            countType0Empty++;
        } else {
            countType0Valued++;
        }
    }

    public static int setCountType8Valued(int count) {
        countType8Valued = count;
        return count;
    }

    public static String setCachedType0(String value) {
        cachedType0 = value;
        return value;
    }

    /**
     * A null context returns null only while no context has been stored. After that the argument
     * is ignored. Double-checked locking on the volatile instance means the constructor and
     * schedulePeriodicReport each run once.
     */
    public static ReportManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            Context applicationContext = context.getApplicationContext();
            appContext = applicationContext;
            // Falls back to the given context when it has no application context.
            if (applicationContext == null) {
                appContext = context;
            }
        }
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                    instance.schedulePeriodicReport();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when the named package is not found. The constructor discards the result.
     */
    private static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(StringDecoder.decode(new byte[]{}, 197), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Public entry to recordCount, used by handleMessage for event types 8, 9 and 10.
     */
    public static void recordEvent(int type, String value) {
        recordCount(type, value);
    }

    /**
     * Builds first, separator, second, separator, third, separator, fourth from three separator
     * strings. For example, counts 3, 1, 2 and 0 come out as 3 and 1 and 2 and 0 with the three
     * separators between them.
     */
    private String buildCountString(int first, int second, int third, int fourth) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(first).append(StringCrypto.decodeString(new byte[]{}, 214));
        stringBuffer.append(second).append(StringCrypto.decodeString(new byte[]{}, 94));
        stringBuffer.append(third).append(StringCrypto.decodeString(new byte[]{}, 242));
        stringBuffer.append(fourth);
        return stringBuffer.toString();
    }

    /**
     * Returns null without creating an instance while isAvailable is false.
     */
    public static ReportManager getIfAvailable(Context context) {
        if (!isAvailable()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * Does not wait. ReportObserver calls it directly, and postAndWait calls it while holding the
     * lock.
     */
    public void postMessage(int type, String argument) {
        Message message = handler.obtainMessage();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(new byte[]{}, 80), type);
        // Only these types carry an argument.
        if (type == 1 || type == 2 || type == 6) {
            bundle.putString(StringCrypto.decodeString(new byte[]{}, 101), argument);
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }

    // Calls a static two-string getter found by reflection; returns the fallback on any failure.
    private static String invokeReflective(String key, String fallback) {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 193));
            // Method.invoke ignores the receiver for a static method. The second string passed is
            // a fixed default, separate from the fallback.
            return (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 164), String.class, String.class).invoke(cls, key, StringDecoder.decode(new byte[]{}, 136));
        } catch (Throwable t) {
            try {
                LogUtil.logError(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 173) + t.getMessage());
            } catch (Throwable ignored) {
            }
            return fallback;
        }
    }

    /**
     * Synchronized on the class, so concurrent load calls create at most one observer per type,
     * and the null checks make repeat calls do nothing. Type 0 watches a fixed URI including its
     * descendants, type 1 a URI ending in the argument, and type 2 one ending in the package name.
     * Other types register nothing.
     */
    private static synchronized void registerObserver(Context context, int type, String argument) {
        if (type != 0) {
            if (type != 1) {
                if (type == 2 && observerType2 == null) {
                    observerType2 = new ReportObserver(instance, 2, argument);
                    context.getContentResolver().registerContentObserver(Uri.parse(StringCrypto.decodeString(new byte[]{}, 48) + context.getPackageName()), false, observerType2);
                }
            } else if (observerType1 == null) {
                observerType1 = new ReportObserver(instance, 1, argument);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 108) + argument), false, observerType1);
            }
        } else if (observerType0 == null) {
            observerType0 = new ReportObserver(instance, 0, null);
            context.getContentResolver().registerContentObserver(Uri.parse(StringDecoder.decode(new byte[]{}, 103)), true, observerType0);
        }
    }

    // Posts a request to the handler thread and waits up to two seconds for it to finish.
    private void postAndWait(int type, String argument) {
        // The lock is held while posting. The handler's synchronized block therefore cannot notify
        // until wait has released the lock, so the notify is never sent before this thread is
        // waiting.
        synchronized (lock) {
            postMessage(type, argument);
            long uptimeMillis = SystemClock.uptimeMillis();
            try {
                // The wait ends at the first notify after posting, and any handled type-11 message
                // notifies, including ones posted by observers.
                lock.wait(2000L);
            } catch (InterruptedException e) {
                LogUtil.logError(StringCrypto.decodeString(new byte[]{}, 11), StringCrypto.decodeString(new byte[]{}, 226));
            }
            // An elapsed time of at least 2000 ms is treated as a timeout and logged at info
            // level. The caller then reads whatever is cached.
            if (SystemClock.uptimeMillis() - uptimeMillis >= 2000L) {
                LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 120));
            }
        }
    }

    public static String keepString(String value) {
        return value;
    }

    public static String keepValue(String value) {
        return value;
    }
}
