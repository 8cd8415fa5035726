/*
 * Stores ad request records in a SQLite table behind a lazily created singleton. init builds the
 * helper and a background HandlerThread; insert, update and delete post their work to that
 * thread's Handler, while loadAll reads on the caller's own thread. Every access wraps its work in
 * acquireDatabase and releaseDatabase, which share one SQLiteDatabase through a reference count,
 * so the connection opens on the first acquire and closes when the last user releases it. The row
 * id returned by an insert is kept in the request's expire time field and later serves as the row
 * key in the update and delete selections.
 */
package com.vivo.mobilead.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class AdDatabase {
    /**
     * Created by init; while handler is still null, insert, update and delete return without doing
     * anything.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    private static volatile AdDatabase instance;

    /**
     * Number of callers currently holding the shared handle; it changes only inside the
     * synchronized acquire and release methods.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Shared handle, set on the first acquire and cleared when the count returns to zero.
     */
    private SQLiteDatabase database;

    /**
     * Set by init; acquire and release log and return early while it is null.
     */
    private DatabaseHelper dbHelper;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to other
     * threads, and the inner null check stops two threads that both saw null from creating two
     * instances.
     */
    public static AdDatabase getInstance() {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Counts one more user and returns the shared handle, opening it through getWritableDatabase
     * only when the count is zero. Before init it returns null without counting, so callers then
     * fail on the null handle and end up in their catch blocks. Every call site releases in a
     * finally block so the count stays balanced.
     */
    private synchronized SQLiteDatabase acquireDatabase() {
        if (dbHelper == null) {
            LogUtil.info(StringCrypto.decode(new byte[]{}, 195), StringCrypto.decode(new byte[]{}, 77));
            return null;
        }
        if (openCount.get() == 0) {
            // 首次打开，从 dbHelper 获取数据库实例
            database = dbHelper.getWritableDatabase();
        }
        openCount.incrementAndGet();
        return database;
    }

    /**
     * Drops one user and closes the handle when the count reaches zero, so the next acquire
     * reopens it. Example: two overlapping users take the count 0→1→2; the first release leaves 1
     * and keeps the connection open, and the second reaches 0 and closes it.
     */
    private synchronized void releaseDatabase() {
        if (dbHelper == null) {
            LogUtil.info(StringCrypto.decode(new byte[]{}, 56), StringCrypto.decode(new byte[]{}, 157));
            return;
        }
        if (database == null) {
            LogUtil.info(StringCrypto.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 143));
            return;
        }
        // Any exception from close is swallowed here.
        try {
            int count = openCount.decrementAndGet();
            if (count == 0) {
                // 最后一次关闭，关闭数据库并置空
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must run before the other methods. The helper is given the application context rather than
     * the caller's context.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 249));
        handlerThread.start();
        // Tasks posted to this handler run one at a time on the background thread, so writes are
        // applied in the order they were posted.
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Reads synchronously on the calling thread and always returns a list, never null. On an
     * exception the error is logged and the rows read before it stay in the list.
     */
    public List<AdRequestInfo> loadAll() {
        List<AdRequestInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Before init, acquireDatabase returns null and the query on the null handle throws;
            // the catch logs it and the result is an empty list.
            cursor = queryRecords(acquireDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int pageIndexColumn = cursor.getColumnIndexOrThrow(StringCrypto.decode(new byte[]{}, 100));
                    int pageIndex = cursor.getInt(pageIndexColumn);
                    // A negative stored value is replaced by 5 before the increment: -3 becomes 6,
                    // while a stored 2 becomes 3.
                    if (pageIndex < 0) {
                        pageIndex = 5;
                    }
                    pageIndex++;
                    int countColumn = cursor.getColumnIndexOrThrow(StringCrypto.decode(new byte[]{}, 37));
                    long count = cursor.getLong(countColumn);

                    int contentColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 207));
                    String content = cursor.getString(contentColumn);

                    int paramsColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 9));
                    String params = cursor.getString(paramsColumn);

                    int expireTimeColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 178));
                    long expireTime = cursor.getLong(expireTimeColumn);

                    int statusColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 247));
                    int status = cursor.getInt(statusColumn);

                    int appIdColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 95));
                    String appId = cursor.getString(appIdColumn);

                    int titleColumn = cursor.getColumnIndexOrThrow(StringCrypto.decode(new byte[]{}, 78));
                    String title = cursor.getString(titleColumn);

                    int tokenColumn = cursor.getColumnIndexOrThrow(StringCrypto.decode(new byte[]{}, 48));
                    String token = cursor.getString(tokenColumn);

                    int indexColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 159));
                    int index = cursor.getInt(indexColumn);

                    int stateColumn = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 104));
                    int state = cursor.getInt(stateColumn);

                    // The derived page index and the first status value go to the constructor; the
                    // values from the two later columns are applied afterwards through the
                    // setters.
                    AdRequestInfo adRequestInfo = new AdRequestInfo(content, params, count, status, pageIndex, expireTime);
                    adRequestInfo.setAppId(appId);
                    adRequestInfo.setTitle(title);
                    adRequestInfo.setToken(token);
                    adRequestInfo.setPageIndex(index);
                    adRequestInfo.setStatus(state);
                    list.add(adRequestInfo);
                }
            } else {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 209));
            }
        } catch (Exception e) {
            // 处理异常
            LogUtil.error(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 222), e);
        } finally {
            // The cursor is closed before the release so the count drops even when reading fails
            // partway.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringCrypto.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 63), e);
                }
            }
            releaseDatabase();

        }
        LogUtil.debug(StringCrypto.decode(new byte[]{}, 190), StringCrypto.decode(new byte[]{}, 162) + list.size());
        return list;

    }

    /**
     * Asynchronous: the row is written later on the background thread, and the call is silently
     * dropped if init has not run.
     */
    public void insert(AdRequestInfo requestInfo) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = StringCrypto.decode(new byte[]{}, 210) + System.currentTimeMillis();
                LogUtil.info(StringCrypto.decode(new byte[]{}, 82), tag);

                // The null check runs on the worker thread, so posting a null request only logs
                // the start line.
                if (requestInfo == null) {
                    return;
                }
                String logTag = StringDecoder.decode(new byte[]{}, 241);
                try {
                    LogUtil.info(logTag, StringDecoder.decode(new byte[]{}, 28) + requestInfo.getContent() + StringDecoder.decode(new byte[]{}, 201) + requestInfo.getParams() + StringCrypto.decode(new byte[]{}, 219) + requestInfo.getToken());
                    SQLiteDatabase database = acquireDatabase();
                    ContentValues values = buildValues(requestInfo);
                    long id = database.insert(StringCrypto.decode(new byte[]{}, 90), null, values);
                    // Android returns the new row id, or -1 when the insert fails; update and
                    // delete use the value stored here as their row key.
                    requestInfo.setExpireTime(id);

                    LogUtil.info(StringDecoder.decode(new byte[]{}, 98), StringCrypto.decode(new byte[]{}, 101) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 236), StringCrypto.decode(new byte[]{}, 223) + e);
                } finally {
                    releaseDatabase();
                }


            }
        });
    }

    /**
     * Asynchronous; changes only the status column of the row whose key equals the request's
     * expire time.
     */
    public void update(AdRequestInfo requestInfo) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (requestInfo == null) {
                    return;
                }
                String logTag = StringCrypto.decode(new byte[]{}, 98);
                try {
                    LogUtil.debug(logTag, StringCrypto.decode(new byte[]{}, 195) + requestInfo.getContent() + StringCrypto.decode(new byte[]{}, 66) + requestInfo.getParams() + StringCrypto.decode(new byte[]{}, 238) + requestInfo.getExpireTime() + StringCrypto.decode(new byte[]{}, 243) + requestInfo.getStatus());
                    SQLiteDatabase database = acquireDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringCrypto.decode(new byte[]{}, 47), requestInfo.getStatus());
                    // The key is concatenated into the selection text as a long, so no selection
                    // arguments are passed.
                    String selection = StringCrypto.decode(new byte[]{}, 230) + requestInfo.getExpireTime();
                    int rows = database.update(StringCrypto.decode(new byte[]{}, 11), values, selection, null);
                    // Logs whether at least one row matched the key.
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 154), StringCrypto.decode(new byte[]{}, 62) + requestInfo.getExpireTime() + StringCrypto.decode(new byte[]{}, 0) + (rows > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 167) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Builds the column values for an insert; boxed values that are null are stored as SQL NULL by
     * ContentValues.
     */
    private ContentValues buildValues(AdRequestInfo requestInfo) {
        ContentValues values = new ContentValues();
        String content = requestInfo.getContent();
        values.put(StringCrypto.decode(new byte[]{}, 215), content);
        Integer count = requestInfo.getCount();
        values.put(StringDecoder.decode(new byte[]{}, 145), count);
        Long timestamp = requestInfo.getTimestamp();
        values.put(StringCrypto.decode(new byte[]{}, 38), timestamp);
        Integer status = requestInfo.getStatus();
        values.put(StringCrypto.decode(new byte[]{}, 24), status);
        String params = requestInfo.getParams();
        values.put(StringDecoder.decode(new byte[]{}, 74), params);
        String appId = requestInfo.getAppId();
        values.put(StringDecoder.decode(new byte[]{}, 99), appId);
        String title = requestInfo.getTitle();
        values.put(StringDecoder.decode(new byte[]{}, 199), title);
        Integer pageIndex = requestInfo.getPageIndex();
        values.put(StringCrypto.decode(new byte[]{}, 128), pageIndex);
        Integer delay = requestInfo.getDelay();
        values.put(StringCrypto.decode(new byte[]{}, 28), delay);
        // The token is added only when it is non-empty, so a null or empty token leaves that
        // column to its table default.
        if (!TextUtils.isEmpty(requestInfo.getToken())) {
            String token = requestInfo.getToken();
            values.put(StringCrypto.decode(new byte[]{}, 248), token);
        }
        return values;
    }

    /**
     * Selects every column (null projection) with a selection joined from three fragments, with no
     * arguments and no ordering, so rows come back in the order SQLite returns them.
     */
    private Cursor queryRecords(SQLiteDatabase database) {
        String selection = new StringBuffer()
                .append(StringCrypto.decode(new byte[]{}, 239))
                .append(StringCrypto.decode(new byte[]{}, 64))
                .append(StringCrypto.decode(new byte[]{}, 89))
                .toString();
        return database.query(
                StringCrypto.decode(new byte[]{}, 72),
                null,
                selection,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Asynchronous; removes the row whose key equals the request's expire time, and does nothing
     * before init.
     */
    public void delete(AdRequestInfo adRequestInfo) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adRequestInfo == null) {
                    return;
                }
                String logTag = StringCrypto.decode(new byte[]{}, 12);
                try {
                    LogUtil.debug(logTag, StringDecoder.decode(new byte[]{}, 242) + adRequestInfo.getContent() + StringDecoder.decode(new byte[]{}, 77) + adRequestInfo.getParams() + StringCrypto.decode(new byte[]{}, 191) + adRequestInfo.getExpireTime() + StringDecoder.decode(new byte[]{}, 61) + adRequestInfo.getStatus());
                    SQLiteDatabase database = acquireDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 153), 2);
                    String selection = StringDecoder.decode(new byte[]{}, 249) + adRequestInfo.getExpireTime();
                    int rows = database.delete(StringCrypto.decode(new byte[]{}, 142), selection, null);
                    // Logs the key and whether any row was removed.
                    LogUtil.debug(StringCrypto.decode(new byte[]{}, 33), StringCrypto.decode(new byte[]{}, 72) + adRequestInfo.getExpireTime() + StringDecoder.decode(new byte[]{}, 2) + (rows > 0));
                } catch (Exception e) {
                    LogUtil.error(StringCrypto.decode(new byte[]{}, 113), StringCrypto.decode(new byte[]{}, 234) + e);
                } finally {
                    releaseDatabase();
                }

            }
        });


    }
}
