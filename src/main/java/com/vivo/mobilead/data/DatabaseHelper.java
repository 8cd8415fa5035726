/*
 * Creates and manages an SQLite table through Android's SQLiteOpenHelper. The constructor chain
 * fills in a default database name, schema version 4 and a null cursor factory. Any version
 * change, up or down, drops the table and recreates it through onCreate, so stored rows are
 * discarded rather than migrated. buildCreateSql and buildDropSql assemble the SQL text, and each
 * execSQL failure is caught and logged instead of thrown.
 */
package com.vivo.mobilead.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Binds the helper to the application context instead of the caller's context and uses the
        // default database name.
        this(context.getApplicationContext(), StringCrypto.decodeString(new byte[]{}, 163));
    }

    public DatabaseHelper(Context context, String name) {
        // Version 4 is the schema version; changing it triggers the drop-and-recreate in onUpgrade
        // or onDowngrade the next time the database is opened.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Failures are logged and swallowed here, so opening the database does not fail even if
        // table creation did.
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.e(StringCrypto.decodeString(new byte[]{}, 21), StringDecoder.decodeString(new byte[]{}, 127) + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come before onCreate so the recreated table gets the current column layout
        // from buildCreateSql.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws when the
        // version goes down, with the same drop-and-recreate.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private String buildCreateSql(String table) {
        final StringBuilder builder = new StringBuilder();
        // The table name is placed between the statement prefix and the fixed column definitions;
        // the column text is constant, so any table built here gets the same layout.
        builder.append(StringDecoder.decodeString(new byte[]{}, 31)).append(table)
                .append(StringCrypto.decodeString(new byte[]{}, 214)).append(StringCrypto.decodeString(new byte[]{}, 77))
                .append(StringCrypto.decodeString(new byte[]{}, 199)).append(StringDecoder.decodeString(new byte[]{}, 165))
                .append(StringCrypto.decodeString(new byte[]{}, 15))
                .append(StringCrypto.decodeString(new byte[]{}, 205))
                .append(StringDecoder.decodeString(new byte[]{}, 190))
                .append(StringCrypto.decodeString(new byte[]{}, 44))

                .append(StringCrypto.decodeString(new byte[]{}, 171)).append(StringCrypto.decodeString(new byte[]{}, 46))
                .append(StringCrypto.decodeString(new byte[]{}, 131))
                .append(StringDecoder.decodeString(new byte[]{}, 39))
                .append(StringDecoder.decodeString(new byte[]{}, 95))
                .append(StringDecoder.decodeString(new byte[]{}, 119))
                .append(StringCrypto.decodeString(new byte[]{}, 231))

                .append(StringCrypto.decodeString(new byte[]{}, 64))
                .append(StringDecoder.decodeString(new byte[]{}, 19))

                .append(StringCrypto.decodeString(new byte[]{}, 233))
                .append(StringCrypto.decodeString(new byte[]{}, 249))

                .append(StringCrypto.decodeString(new byte[]{}, 178))
                .append(StringDecoder.decodeString(new byte[]{}, 95))
                .append(StringCrypto.decodeString(new byte[]{}, 191))
                .append(StringDecoder.decodeString(new byte[]{}, 193));
        return builder.toString();
    }

    private String buildDropSql(String table) {
        // The prefix and the table name are joined directly into the SQL text.
        return StringDecoder.decodeString(new byte[]{}, 177) + table;
    }

    /**
     * 创建表
     */
    private void createTables(SQLiteDatabase db) {
        try {
            // A failure is logged with its message and not rethrown, so onCreate's own catch is
            // reached only by errors outside this block.
            db.execSQL(buildCreateSql(StringCrypto.decodeString(new byte[]{}, 8)));
        } catch (Exception e) {
            LogUtil.e(StringCrypto.decodeString(new byte[]{}, 255), StringCrypto.decodeString(new byte[]{}, 203) + e.getMessage());
        }
    }

    /**
     * 删除表
     */
    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder.decodeString(new byte[]{}, 140)));
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decodeString(new byte[]{}, 91), StringDecoder.decodeString(new byte[]{}, 248) + e.getMessage());
        }
    }

}
