/*
 * Wraps ContentResolver calls on content URIs chosen by an integer id, some with a path appended.
 * insertValues bulk-inserts rows for ids 6 and 7, and queryValue reads one string column from the
 * first row for ids 0 to 5. Unknown ids return false or null without touching the resolver.
 * Exceptions are logged and turned into those same return values.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ProviderClient {

    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Ids 6 and 7 append path to a decoded base; for example, id 6 with path "x" parses that base
     * followed by x. The method returns true only if bulkInsert reports at least one row; zero
     * rows or an exception gives false.
     */
    public boolean insertValues(int uriId, String path, ContentValues[] values) {
        Uri insertUri = null;
        switch (uriId) {
            case 6:
                insertUri = Uri.parse(StringCrypto.decodeString(new byte[]{}, 95) + path);
                break;
            case 7:
                insertUri = Uri.parse(StringDecoder.decode(new byte[]{}, 15) + path);
                break;
            default:
                break;
        }
        if (insertUri == null) {
            return false;
        }

        try {
            int inserted = context.getContentResolver().bulkInsert(insertUri, values);
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 43), StringCrypto.decodeString(new byte[]{}, 56) + inserted);
            return inserted != 0;
        } catch (Exception e) {
            LogUtil.logError(StringCrypto.decodeString(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 249));
            return false;
        }
    }

    /**
     * Ids 1, 2 and 4 append path to their base, while ids 0, 3 and 5 ignore path.
     */
    public String queryValue(int uriId, String path) {
        Uri queryUri = null;
        switch (uriId) {
            case 0:
                queryUri = Uri.parse(StringCrypto.decodeString(new byte[]{}, 83));
                break;
            case 1:
                queryUri = Uri.parse(StringCrypto.decodeString(new byte[]{}, 66) + path);
                break;
            case 2:
                queryUri = Uri.parse(StringCrypto.decodeString(new byte[]{}, 91) + path);
                break;
            case 3:
                queryUri = Uri.parse(StringCrypto.decodeString(new byte[]{}, 146));
                break;
            case 4:
                queryUri = Uri.parse(StringDecoder.decode(new byte[]{}, 138) + path);
                break;
            case 5:
                queryUri = Uri.parse(StringDecoder.decode(new byte[]{}, 186));
                break;
            default:
                break;
        }

        if (queryUri == null) {
            return null;
        }
        Cursor c = null;
        try {
            // No projection, selection or sort order is passed, so the provider decides the
            // columns and the row order.
            c = context.getContentResolver().query(queryUri, null, null, null, null);
            String value = null;
            if (c != null) {
                // Only the first row is read. An empty cursor returns null, and so does a null
                // cursor after the log line.
                if (c.moveToNext()) {
                    // getColumnIndex returns -1 for a missing column. Any exception getString then
                    // throws is caught and becomes null.
                    value = c.getString(c.getColumnIndex(StringDecoder.decode(new byte[]{}, 66)));
                }
            } else {
                LogUtil.logInfo(StringCrypto.decodeString(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 147));
            }
            return value;
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 90));
            return null;
        } finally {
            // Closes the cursor on every path, including the normal return of value and the
            // exception path.
            if (c != null) {
                c.close();
            }
        }
    }
}
