/*
 * Finishes the timing of an SDK initialization started by ClientLoadCallback. It forwards the
 * finish to any callback registered on the manager, then stores the elapsed init time in the
 * shared record and logs the record.
 */
package com.vivo.unionsdk.client.connect;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class InitFinishedCallback implements SdkInitCallback {

    public final long startTime;
    /* synthetic */ public final ClientLoadCallback outer;

    public InitFinishedCallback(ClientLoadCallback outer, long startTime) {
        this.outer = outer;
        this.startTime = startTime;
    }

    @Override
    public void onInitFinished() {
        // The registered callback is optional; with none set, only timing and logging happen.
        if (SdkClientManager.getInitCallback(outer.manager) != null) {
            SdkClientManager.getInitCallback(outer.manager).onInitFinished();
        }
        outer.record.initDuration = System.currentTimeMillis() - startTime;
        String msg = StringDecoder.decode(new byte[]{}, 148) + String.valueOf(outer.record);
        LOG.d(StringCrypto.decodeString(new byte[]{}, 193), msg);
    }
}
