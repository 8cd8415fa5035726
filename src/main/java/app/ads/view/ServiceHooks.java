/*
 * Mirrors a Service's lifecycle, binding and memory callbacks so a Service can forward them;
 * onStartCommand, onBind and onUnbind return results, unlike the other callbacks.
 */
package app.ads.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public interface ServiceHooks {
    void onCreate();

    void onStart(Intent intent);

    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();

    IBinder onBind(Intent intent);

    void onRebind(Intent intent);

    boolean onUnbind(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);
}
