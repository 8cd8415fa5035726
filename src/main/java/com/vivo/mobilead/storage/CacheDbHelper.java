/*
 * Stores cache entries in a SQLite table, keyed by a string, through the CacheStore interface.
 * findEntry reads one row into a CacheEntry via fromCursor. refreshEntry and putEntry call
 * findEntry first, then either insert or update the row, writing it through toContentValues. The
 * database name, table name, column names and schema are all decoded at runtime rather than
 * written as literals.
 */
package com.vivo.mobilead.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.Validator;

import java.util.Objects;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class CacheDbHelper extends SQLiteOpenHelper implements CacheStore {
    /**
     * Projection passed to every query in findEntry.
     */
    private static final String[] columns = {};

    @Override
    public CacheEntry findEntry(String key) {
        // A null key fails here with NullPointerException before any database access, including
        // when reached through refreshEntry.
        Objects.requireNonNull(key);
        CacheEntry entry = null;
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // The key is bound as the only selection argument instead of being spliced into the
            // SQL text, and only the first matching row is read.
            cursor = db.query(StringDecoder.decode(new byte[]{}, 52), columns, StringDecoder.decode(new byte[]{}, 112), new String[]{key}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                entry = fromCursor(cursor);
            }
        } catch (Exception e) {

            String exceptionMsg = StringDecoder.decode(new byte[]{}, 87) + e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Null means either that no row matched or that opening or querying failed; the finally
        // block has already closed the cursor.
        return entry;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Objects.requireNonNull(db);
        // Runs once, when the database file is first created, executing a single decoded SQL
        // statement as the schema.
        db.execSQL(StringCrypto.decodeString(new byte[]{}, 42));
    }

    public CacheDbHelper(Context context) {
        // Version 1 with the default cursor factory, so onUpgrade is only called if this number is
        // raised.
        super(context, StringCrypto.decodeString(new byte[]{}, 41), null, 1);
        Validator.checkNotNull(context);
    }

    private CacheEntry fromCursor(Cursor cursor) {
        // Reads four columns by name from the cursor's current row, in the same argument order
        // refreshEntry uses when it builds an entry; getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is absent.
        return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(StringCrypto.decodeString(new byte[]{}, 157))), cursor.getLong(cursor.getColumnIndexOrThrow(StringCrypto.decodeString(new byte[]{}, 190))), cursor.getString(cursor.getColumnIndexOrThrow(StringCrypto.decodeString(new byte[]{}, 164))), cursor.getLong(cursor.getColumnIndexOrThrow(StringCrypto.decodeString(new byte[]{}, 217))));
    }

    private ContentValues toContentValues(CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, 191), entry.key);
        values.put(StringDecoder.decode(new byte[]{}, 45), entry.size);
        values.put(StringDecoder.decode(new byte[]{}, 115), entry.etag);
        values.put(StringDecoder.decode(new byte[]{}, 155), entry.timestamp);
        return values;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void releaseDatabase() {
        // Closes the helper's open database; a later getReadableDatabase or getWritableDatabase
        // call opens it again.
        close();
    }

    @Override
    public CacheEntry refreshEntry(String key, long timestamp) {
        // The lookup sits outside the try block, so a null key still throws to the caller.
        CacheEntry entry = findEntry(key);
        try {
            if (entry == null) {
                // 如果记录不存在，则insert
                ContentValues values = toContentValues(new CacheEntry(key, 0L, "", timestamp));
                SQLiteDatabase db = getWritableDatabase();
                db.insert(StringDecoder.decode(new byte[]{}, 150), null, values);
            } else {
                // 如果存在，则update
                entry.timestamp = timestamp;
                ContentValues values = toContentValues(entry);
                SQLiteDatabase db = getWritableDatabase();
                db.update(StringCrypto.decodeString(new byte[]{}, 222), values, StringDecoder.decode(new byte[]{}, 109), new String[]{key});
            }
        } catch (Exception e) {
            // Insert and update failures are swallowed, so the caller cannot tell them apart from
            // success.
            e.getMessage();
        }
        return entry;
    }

    @Override
    public void putEntry(String key, CacheEntry entry) {
        Validator.checkAllNotNull(key, entry);
        CacheEntry existEntry = findEntry(key);
        if (existEntry != null) {
            // An existing row keeps its stored timestamp: with 1000 stored and an incoming entry
            // carrying 5000, the caller's entry is set to 1000 before the update, so only the
            // other fields change; refreshEntry is what moves the timestamp.
            entry.timestamp = existEntry.timestamp;
            ContentValues values = toContentValues(entry);
            SQLiteDatabase db = getWritableDatabase();
            String selection = StringDecoder.decode(new byte[]{}, 194);
            String[] selectionArgs = {key};

            db.update(StringCrypto.decodeString(new byte[]{}, 235), values, selection, selectionArgs);
        } else {
            // A new key is inserted with the caller's own timestamp, and unlike refreshEntry,
            // database errors here propagate.
            ContentValues values = toContentValues(entry);
            SQLiteDatabase db = getWritableDatabase();
            db.insert(StringDecoder.decode(new byte[]{}, 188), null, values);
        }
    }
}
