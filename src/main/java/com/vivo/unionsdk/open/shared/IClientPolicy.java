/*
 * Creates the SDK client. createClient takes a client class name, the ActivityInfo records seen so
 * far keyed by int, and a revision; createDegradeClient needs only a Context.
 */
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the SDK client: the full one by class name, and the degraded one used as fallback. */
public interface IClientPolicy {

    ISdkClient createClient(Context context, String clientName, SparseArray<ActivityInfo> activities, int revision);

    ISdkClient createDegradeClient(Context context);
}
