/*
 * Abstract base for a pay channel. The host gives it a Context through init, forwards Activity
 * results, new intents, pause and resume through the on* methods, and passes each order as a
 * ReaderSettings to pay and then to onPayFinish. Subclasses also report a fee-info file name, a
 * pay attribute and a pay type, and they receive the player's role details through
 * reportUserGameInfo.
 */
package com.payagent.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.net.bridge.ReaderSettings;

/**
 * Base of a pay channel: the host hands it its lifecycle and the orders to pay.
 */
public abstract class PayAgent {
    public abstract boolean init(Context context);

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPayFinish(ReaderSettings order);

    public abstract void pay(Activity activity, ReaderSettings order);

    public abstract void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId,
            String serverName, String unionName, int vipLevel, int balance, String extraInfo);
}
