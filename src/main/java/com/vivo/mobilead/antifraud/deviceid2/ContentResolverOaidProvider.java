/*
 * Queries a content provider at a decoded URI and returns one named column of the first row, or an
 * empty string when the resolver or the cursor is null.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringDecoder;

/**
 * Reads a value from a content provider query.
 */
public final class ContentResolverOaidProvider extends BaseOaidProvider {

    private Context context;

    public ContentResolverOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getOaid() {
        Uri uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 235));
        ContentResolver cr = context.getContentResolver();
        if (cr == null) return "";
        Cursor cursor = cr.query(uri, null, null, null, null);
        String oaid = "";
        if (cursor != null) {
            try {
                cursor.moveToNext();
                // The column is found by name, so its position in the result does not matter.
                oaid = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 214)));
            } finally {
                // Closes the cursor even when reading the column throws.
                cursor.close();
            }
        }
        return oaid;
    }
}
