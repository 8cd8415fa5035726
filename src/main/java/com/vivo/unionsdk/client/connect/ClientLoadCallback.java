/*
 * Takes the SDK client once a ClientConnector has connected and stores it on the SdkClientManager.
 * It records the connection time and reports the stability record, then schedules initialization
 * on the UI thread. The manager, connector, record and start time it holds come from
 * SdkClientManager.init. The InitFinishedCallback it builds reads them back through this object,
 * so both durations land in the same record.
 */
package com.vivo.unionsdk.client.connect;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.metrics.Record;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ClientLoadCallback implements ClientConnector.ClientCallback {

    /* synthetic */ public final SdkClientManager manager;
    /* synthetic */ public final ClientConnector connector;
    /* synthetic */ public final Record record;
    /* synthetic */ public final long startTime;
    /* synthetic */ public final Context context;
    /* synthetic */ public final String appId;
    /* synthetic */ public final VivoConfigInfo info;

    public ClientLoadCallback(SdkClientManager manager, ClientConnector connector, Record record,
            long startTime, Context context, String appId, VivoConfigInfo info) {
        this.manager = manager;
        this.connector = connector;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.info = info;
    }

    @Override
    public void onClientReady(ISdkClient client, int connectType) {
        // Builds a log line with the received client's class loader, so the log shows which loader
        // defined the client.
        String classLoaderMsg = StringCrypto.decodeString(new byte[]{}, 151) + client.getClass().getClassLoader();
        LOG.d(StringDecoder.decode(new byte[]{}, 209), classLoaderMsg);
        // Both clients are stored: setClient feeds the proxy and crash reporter, and
        // setLoadedClient feeds initClient.
        SdkClientManager.setClient(manager, client);
        SdkClientManager.setLoadedClient(manager, connector.getClient());
        // Measured from the start time taken in init; for example, a start at 1000 ms and
        // readiness at 1350 ms gives 350.
        record.connectDuration = System.currentTimeMillis() - startTime;
        long initStartTime = System.currentTimeMillis();
        StabilityReporter.report(context, connectType, record);
        InitFinishedCallback initCallback = new InitFinishedCallback(this, initStartTime);
        ThreadUtils.runOnUiThread(new UiInitTask(this, initCallback));
    }
}
