package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public final class CursorIdProvider extends BaseOaidProvider {
    private Context context;

    public CursorIdProvider(Context context2) {
        this.context = context2;
    }

    @Override
    public final String getId() {
        String id;
        try {
            Uri parse = Uri.parse(StringCrypto.decodeString(new byte[]{}, 62));
            id = "";
            Cursor query = context.getContentResolver().query(parse, null, null, new String[]{}, null);
            if (query != null) {
                query.moveToFirst();
                int columnIndex = query.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 122));
                if (columnIndex >= 0) {
                    id = query.getString(columnIndex);
                }
                query.close();
            }
            return id;
        } catch (Throwable th) {
            return "";
        }
    }
}
