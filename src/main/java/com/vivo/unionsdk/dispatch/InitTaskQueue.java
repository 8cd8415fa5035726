/*
 * Serializes reflective calls on an SDK client onto the UI thread, holding them until a client is
 * supplied. Callers may enqueue ReflectInvoker objects at any time; init stores the client, hands
 * initSdk to the UI thread, then starts draining. Draining runs one invoker per UI-thread task and
 * reposts itself until the queue is empty, so calls run in enqueue order.
 */
package com.vivo.unionsdk.dispatch;

import android.content.Context;

import com.vivo.unionsdk.client.connect.SdkClientManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

/**
 * 初始化任务队列
 */
public class InitTaskQueue {
    /**
     * Bounded at 100: offer returns false when the queue is full, so an invoker enqueued while 100
     * are pending is dropped.
     */
    private ArrayBlockingQueue<ReflectInvoker> pendingTasks = new ArrayBlockingQueue<>(100);
    /**
     * Null until init; while it is null, dispatchNext leaves invokers waiting in the queue.
     */
    private ISdkClient sdkClient;

    public void init(ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> extraConfig,
              final SdkInitCallback callback, final InitCallback initCallback) {
        // Must be set before dispatchNext runs, or the null check there would leave the queue
        // undrained.
        this.sdkClient = sdkClient;
        postInitSdk(context, appId, extraConfig, callback, initCallback);
        dispatchNext();
    }

    private void postInitSdk(final Context context, final String appId, final Map<String, String> extraConfig,
                             final SdkInitCallback callback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoder.decode(new byte[] {}, 189),
                            StringDecoder.decode(new byte[] {}, 151));
                    sdkClient.initSdk(context, appId, extraConfig, callback, initCallback);
                } catch (Throwable e) {
                    LOG.e(StringDecoder.decode(new byte[] {}, 37),
                            StringCrypto.decodeString(new byte[] {}, 105));
                    SdkClientManager.getInstance().getCrashReporter().onCrash(e);
                }
            }
        });
    }

    public void enqueue(ReflectInvoker invoker) {
        pendingTasks.offer(invoker);
        dispatchNext();
    }

    private void dispatchNext() {
        LOG.d(StringCrypto.decodeString(new byte[] {}, 175),
                StringCrypto.decodeString(new byte[] {}, 192));
        // Returns before init or once the queue is drained; the next enqueue or init starts a new
        // chain.
        if (pendingTasks.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(StringDecoder.decode(new byte[] {}, 252),
                StringCrypto.decodeString(new byte[] {}, 90));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Several enqueue calls can start overlapping chains, so another task may already
                // have taken the last invoker, and poll would then return null.
                if (!pendingTasks.isEmpty()) {
                    pendingTasks.poll().invoke(sdkClient);
                }
                // Reposting after each invoker lets other UI-thread work interleave; the chain
                // ends when the emptiness check finds nothing left.
                dispatchNext();
            }
        });
    }
}
