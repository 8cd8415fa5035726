/*
 * Reads an identifier string from the first row of a content provider query. Any failure returns
 * an empty string instead of throwing: the provider may be absent, the column may be missing, or a
 * step may throw.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public final class CursorIdProvider extends BaseOaidProvider {
    private Context context;

    public CursorIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String id;
        try {
            Uri uri = Uri.parse(StringCrypto.decodeString(new byte[]{}, 62));
            id = "";
            // A null cursor means no provider answered the URI, so the id stays empty.
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 122));
                    // getColumnIndex returns -1 when the named column is absent, which leaves the
                    // empty default.
                    if (columnIndex >= 0) {
                        id = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading the row throws.
                    cursor.close();
                }
            }
            return id;
        } catch (Throwable th) {
            return "";
        }
    }
}
