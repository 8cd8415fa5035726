/*
 * ContentObserver that, on every change notification, has its ReportManager re-query its type with
 * its stored argument through postMessage. This refreshes that type's cache on the handler thread
 * without blocking.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ReportObserver extends ContentObserver {
        private ReportManager owner;
        private int type;
    private String value;

    public ReportObserver(ReportManager owner, int type, String value) {
                // With a null Handler, onChange runs on the thread that delivers the notification.
                super(null);
                this.owner = owner;
                this.type = type;
                this.value = value;
    }

    @Override
    public void onChange(boolean selfChange) {
        ReportManager owner = this.owner;
        if (owner != null) {
            owner.postMessage(this.type, this.value);
        } else {
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 164), StringCrypto.decodeString(new byte[]{}, 103));
        }
    }
}
