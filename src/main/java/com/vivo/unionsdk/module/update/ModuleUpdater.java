/*
 * Checks for a newer module and, when one is offered, downloads and installs it. checkForUpdates
 * passes a callback to ModuleFetcher.fetchModuleInfo. The callback ignores a null response, logs
 * the package name and calls update only while Wi-Fi is connected; update forwards through
 * runUpdate to ApkInstaller.downloadAndInstall. Off Wi-Fi the offer is just dropped, and nothing
 * here retries it.
 */
package com.vivo.unionsdk.module.update;

import android.content.Context;

import com.vivo.unionsdk.install.ApkInstaller;
import com.vivo.unionsdk.install.ModuleFetcher;
import com.vivo.unionsdk.module.update.remote.model.ModuleUpdateResponse;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.crypto.StringDecoder;
import protect.strings.runtime.codec.impl.TextDecoder;

public class ModuleUpdater {

    public static void update(Context context, ModuleUpdateResponse response) {
        ModuleUpdater.runUpdate(context, response);
    }

    private static void runUpdate(Context context, ModuleUpdateResponse response) {
        ApkInstaller.downloadAndInstall(context, response);
    }

    public static void checkForUpdates(final Context context) {
        ModuleFetcher.fetchModuleInfo(context, new ModuleFetcher.FetchCallback() {
            @Override
            public void onModuleFetched(ModuleUpdateResponse response) {
                if (response == null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 141),
                            TextDecoder.decode(new byte[]{}, 61));
                    return;
                }
                String msg = TextDecoder.decode(new byte[]{}, 46) + response.packageName;
                LOG.d(TextDecoder.decode(new byte[]{}, 134), msg);
                // The network state is checked when the reply arrives, not when the check was
                // started.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(TextDecoder.decode(new byte[]{}, 85),
                            TextDecoder.decode(new byte[]{}, 64));
                    ModuleUpdater.update(context, response);
                }
            }
        });
    }
}
