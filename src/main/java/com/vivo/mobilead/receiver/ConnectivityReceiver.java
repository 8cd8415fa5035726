/*
 * Broadcast receiver that cancels all loads in AdLoadManager and then resets it, on the first
 * broadcast it sees while CheckUtils reports a non-zero network type. After that, later broadcasts
 * to the same instance only log an error and return.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.LogUtils;

import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.O0O0O0O0_2;
import oooO0O0.O0O0O0O0.O0O0O0O0.OOo0O0o.OOo0O0o.OOo0O0o;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * This is set only after a non-zero network type. Broadcasts with type 0 leave it false, so a
     * later broadcast can still trigger the cancel and reset.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info(O0O0O0O0_2.OOo0O0o(new byte[]{}, 66), OOo0O0o.OOo0O0o(new byte[]{}, 217));

        if (handled) {
            LogUtils.error(O0O0O0O0_2.OOo0O0o(new byte[]{}, 119), O0O0O0O0_2.OOo0O0o(new byte[]{}, 244));
            return;
        }

        int networkType = CheckUtils.getNetworkType(AdManager.getInstance().getContext());
        if (networkType != 0) {
            LogUtils.info(OOo0O0o.OOo0O0o(new byte[]{}, 89), O0O0O0O0_2.OOo0O0o(new byte[]{}, 229));

            handled = true;
            AdLoadManager.getInstance().cancelAll();
            AdLoadManager.getInstance().reset();
        }
    }
}
