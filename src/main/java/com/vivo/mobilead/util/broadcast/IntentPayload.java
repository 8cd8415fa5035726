/*
 * Carries a message type and a key, built either directly or from a broadcast intent's extras.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class IntentPayload {
    public int type;

    public String key;

    public IntentPayload(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    /**
     * A null intent leaves type 0 and key null. A missing type extra also gives 0.
     */
    public IntentPayload(Intent intent) {
        if (intent != null) {
            this.type = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 62), 0);
            this.key = intent.getStringExtra(StringCrypto.decodeString(new byte[]{}, 43));
        }
    }
}
