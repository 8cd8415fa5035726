/*
 * Reaches into the ClientLoadCallback for its manager, context, app id and info. It then calls the
 * loader's init with the loaded client and the manager's config map, all obtained through
 * SdkClientManager's static accessors. Two callbacks go along: the one given to this task and the
 * info's own init callback.
 */
package com.vivo.unionsdk.client.connect;

import com.vivo.unionsdk.utils.SafetyTask;

/** On the main thread: queues initSdk to the client that was loaded, with the game's init callback. */
public class UiInitTask extends SafetyTask {
    private final ClientLoadCallback outer;
    private final InitFinishedCallback initCallback;

    public UiInitTask(ClientLoadCallback outer, InitFinishedCallback initCallback) {
        this.outer = outer;
        this.initCallback = initCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doTask() {
        SdkClientManager manager = outer.manager;
        SdkClientManager.getClientLoader(manager).init(SdkClientManager.getLoadedClient(manager), outer.context,
                outer.appId, SdkClientManager.getConfigMap(manager), initCallback, outer.info.getInitCallback());
    }
}
