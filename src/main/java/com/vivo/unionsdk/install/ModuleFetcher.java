/*
 * Asks a remote service whether a newer module is available and passes only a usable answer to the
 * caller. fetchModuleInfo fills a parameter map with the report UUID, the device product name, a
 * fixed value, the Android release and API level, the connection type, a constant SDK version and
 * the installed module's version code. It then hands the URL, the map, an anonymous parser and an
 * anonymous listener to DataLoader.load. The parser turns the JSON reply into a
 * ModuleUpdateResponse, and the listener drops replies that are not newer, whose package
 * ModuleStore already holds, or whose hasUpdate is false. Any other reply goes to
 * FetchCallback.onModuleFetched, while load failures are only logged, so the callback may never
 * run.
 */
package com.vivo.unionsdk.install;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.module.model.ModuleInfo;
import com.vivo.unionsdk.module.model.ModuleStore;
import com.vivo.unionsdk.module.update.remote.model.ModuleUpdateResponse;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.crypto.StringDecoder;
import protect.strings.runtime.codec.impl.TextDecoder;

import org.json.JSONObject;

public class ModuleFetcher {

    public interface FetchCallback {
        void onModuleFetched(ModuleUpdateResponse response);
    }

    public static void fetchModuleInfo(final Context context,
                                       final FetchCallback callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        String clientId = ReportManager.getInstance(context).getOrCreateUuid();
        map.put(TextDecoder.decode(new byte[]{}, 192), clientId);

        String model = Device.getProductName();
        map.put(StringDecoder.decode(new byte[]{}, 2), model);

        map.put(TextDecoder.decode(new byte[]{}, 48),
                TextDecoder.decode(new byte[]{}, 125));

        String androidVersion = Build.VERSION.RELEASE;
        map.put(TextDecoder.decode(new byte[]{}, 6), androidVersion);

        String androidVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        map.put(StringDecoder.decode(new byte[]{}, 95), androidVersionCode);

        String netType = NetworkUnit.getConnectionType(context);
        map.put(StringDecoder.decode(new byte[]{}, 76), netType);

        String sdkVersion = String.valueOf(4771);
        map.put(StringDecoder.decode(new byte[]{}, 65), sdkVersion);

        // Read once here and captured by the listener, so the later version check compares against
        // the module stored when the request was built, not when the reply arrives.
        final ModuleInfo installedModule = ModuleStore
                .getInstance(context).getModuleInfo();
        // Sends 0 when no module is stored, so any server version above 0 counts as newer; a
        // stored versionCode of 12 is sent as "12", because the ternary widens the int to long.
        String moduleVersion = String.valueOf(installedModule != null ? installedModule.versionCode : 0L);
        map.put(StringDecoder.decode(new byte[]{}, 189), moduleVersion);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(RequestError error) {
                LOG.e(TextDecoder.decode(new byte[]{}, 149),
                        StringDecoder.decode(new byte[]{}, 102));
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast assumes the result is the object produced by the parser passed to the
                // same load call.
                ModuleUpdateResponse response = (ModuleUpdateResponse) result;
                // Example: installed 5 with reply 5 stops here, while reply 6 goes on; with no
                // installed module this check is skipped entirely.
                if (installedModule != null && installedModule.versionCode >= response.versionCode) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 66),
                            StringDecoder.decode(new byte[]{}, 24));
                    return;
                }
                if (ModuleStore.getInstance(context).contains(response.packageName)) {
                    String msg = StringDecoder.decode(new byte[]{}, 126) + response.packageName;
                    LOG.d(TextDecoder.decode(new byte[]{}, 162), msg);
                    return;
                }
                // Only a reply that passed both checks above and is flagged as an update reaches
                // the callback.
                if (response.hasUpdate) {
                    callback.onModuleFetched(response);
                } else {
                    LOG.d(StringDecoder.decode(new byte[]{}, 30),
                            TextDecoder.decode(new byte[]{}, 18));
                }
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject object) {
                ModuleUpdateResponse response = new ModuleUpdateResponse();
                // A null body gives a response with hasUpdate false and default fields, so the
                // listener either stops at the version check (versionCode 0) or logs it as having
                // no update.
                if (object == null) {
                    response.hasUpdate = false;
                    return response;
                }
                response.hasUpdate = JsonParser.getBoolean(object,
                        TextDecoder.decode(new byte[]{}, 168));
                response.packageName = JsonParser.getString(object,
                        TextDecoder.decode(new byte[]{}, 61));
                response.versionCode = JsonParser.getInt(object,
                        StringDecoder.decode(new byte[]{}, 216));
                response.downloadUrl = JsonParser.getString(object,
                        StringDecoder.decode(new byte[]{}, 192));
                response.fileMd5 = JsonParser.getString(object,
                        StringDecoder.decode(new byte[]{}, 176));
                response.fileName = JsonParser.getString(object,
                        TextDecoder.decode(new byte[]{}, 147));
                return response;
            }
        };

        String url = StringDecoder.decode(new byte[]{}, 62);
        DataLoader.load(url, map, listener, parser);
    }
}
