/*
 * Routes a broadcast action to listeners grouped by a string key, and holds messages back while
 * the app is paused. Callers add listeners under a key and then call refreshRegistration, which
 * registers one shared receiver. Each matching broadcast becomes an IntentPayload, and its key
 * picks the listeners to call. While ActivityTracker reports paused, only the latest payload per
 * key is kept; it is replayed, with its earlier states, when the app returns to the foreground.
 * Once the last key is gone, the receiver is unregistered and the singleton is reset.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ActionDispatcher {

    private static volatile ActionDispatcher instance;

    /**
     * Registration guard: 0 while no receiver is registered and 1 once one is. registerReceiver
     * and unregisterReceiver return early at those values, so repeated calls act at most once.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);

    /**
     * Maps a key to its listeners. The lists are CopyOnWriteArrayList, so dispatch can iterate a
     * list while listeners are added to it or removed from it.
     */
    private Map<String, List<ClickListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Holds the latest held-back payload per key while paused. The map is created on first use,
     * and a later payload for the same key replaces the earlier one.
     */
    private Map<String, IntentPayload> pendingMessages;

    /**
     * Made on the first registration of this dispatcher instance and reused on later ones.
     */
    private ActionReceiver receiver;

    private ActionDispatcher() {
    }

    /**
     * Builds the singleton lazily with double-checked locking; the volatile field makes the built
     * instance visible to other threads. After unregisterReceiver clears the field, the next call
     * returns a new, empty dispatcher.
     */
    public static ActionDispatcher getInstance() {
        if (instance == null) {
            synchronized (ActionDispatcher.class) {
                if (instance == null) {
                    instance = new ActionDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * Matches by identity (==), not equals. Returns false for an empty key or a null listener.
     */
    public boolean hasListener(String key, ClickListener listener) {
        if (TextUtils.isEmpty(key) || listener == null || listeners == null) {
            return false;
        }

        List<ClickListener> clickListeners = listeners.get(key);

        if (clickListeners != null && clickListeners.size() > 0) {
            for (ClickListener clickListener : clickListeners) {
                if (clickListener == listener) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends without checking for duplicates, so one listener added twice under a key is called
     * twice per message. This does not register the receiver; call refreshRegistration afterwards.
     */
    public void addListener(String key, ClickListener listener) {
        if (TextUtils.isEmpty(key) || listener == null || listeners == null) {
            return;
        }
        if (!listeners.containsKey(key)) {
            List<ClickListener> list = new CopyOnWriteArrayList<>();
            list.add(listener);
            listeners.put(key, list);
        } else {
            List<ClickListener> list = listeners.get(key);
            if (list != null) {
                list.add(listener);
            }
        }
    }

    /**
     * Drops every listener under the key at once. If no key is left, the receiver is unregistered
     * and the whole dispatcher is reset.
     */
    public void removeListener(String key) {
        if (TextUtils.isEmpty(key) || listeners == null || !listeners.containsKey(key)) {
            return;
        }
        listeners.remove(key);
        if (listeners.size() == 0) {
            unregisterReceiver();
        }
    }

    /**
     * Removes one occurrence of the listener from every key that holds it. A key whose list
     * becomes empty is dropped, and dropping the last key unregisters the receiver.
     */
    public void unregisterListener(ClickListener listener) {
        if (listener == null || listeners == null || listeners.size() <= 0) {
            return;
        }
        for (Map.Entry<String, List<ClickListener>> entry : listeners.entrySet()) {
            if (entry != null) {
                List<ClickListener> clickListeners = entry.getValue();
                if (clickListeners != null && clickListeners.size() > 0 && clickListeners.contains(listener)) {
                    clickListeners.remove(listener);
                    if (clickListeners.size() == 0) {
                        listeners.remove(entry.getKey());
                        if (listeners.size() == 0) {
                            unregisterReceiver();
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the receiver only if the key already has listeners, so it must follow addListener.
     * A repeat call while registered does nothing because of registerCount.
     */
    public void refreshRegistration(String key) {
        if (!TextUtils.isEmpty(key) && listeners != null && listeners.containsKey(key)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        if (registerCount.get() == 1) {
            return;
        }
        registerCount.incrementAndGet();

        IntentFilter intentFilter = new IntentFilter();
        // The filter here and onReceive each compare against a decoded action string, and a
        // broadcast must pass both to reach the listeners.
        intentFilter.addAction(StringCrypto.decodeString(new byte[]{}, 128));

        if (receiver == null) {
            receiver = new ActionReceiver(new ClickListener() {
                @Override
                public void onClick(IntentPayload payload) {
                    // Inner listener: matches the payload key against each map key. For a match it
                    // calls every listener of that key in the foreground, or stores the payload
                    // when paused.
                    if (listeners == null || payload == null || TextUtils.isEmpty(payload.getKey())) {
                        return;
                    }

                    for (Map.Entry<String, List<ClickListener>> entry : listeners.entrySet()) {
                        if (entry != null && payload.getKey().equals(entry.getKey())) {
                            if (!ActivityTracker.getInstance().isPaused()) {
                                if (entry.getValue() != null && entry.getValue().size() > 0) {
                                    for (ClickListener listener : entry.getValue()) {
                                        if (listener != null) {
                                            listener.onClick(payload);
                                        }
                                    }
                                }
                            } else {
                                // Held back until the app returns to the foreground
                                if (pendingMessages == null) {
                                    pendingMessages = new ConcurrentHashMap<>();
                                }
                                pendingMessages.put(payload.getKey(), payload);
                            }
                        }
                    }

                }
            });
        }
        // The count is already 1 here, whether or not AdManager supplies a context to register
        // with.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // From Android O on, the overload with flags marks the receiver as exported, so it
            // accepts broadcasts from other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }

        // On return to the foreground, each held payload whose key still has listeners is replayed
        // to every listener and then removed. Keys without listeners stay held.
        ActivityTracker.getInstance().setForegroundListener(new ActivityTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (pendingMessages == null) {
                    return;
                }
                for (Map.Entry<String, IntentPayload> entry : pendingMessages.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                        List<ClickListener> clickListeners = listeners.get(entry.getKey());
                        for (ClickListener clickListener : clickListeners) {
                            IntentPayload payload = entry.getValue();
                            String key = entry.getKey();
                            if (clickListener == null || payload == null || TextUtils.isEmpty(key)) {
                                continue;
                            }
                            // Replay the earlier states before the stored one
                            switch (payload.getType()) {
                                // A type outside 1 to 3, such as the 0 an intent without the type
                                // extra yields, calls nothing but is still removed below.
                                case 1:
                                    clickListener.onClick(payload);
                                    break;
                                case 2:
                                    clickListener.onClick(new IntentPayload(1, payload.getKey()));
                                    clickListener.onClick(payload);
                                    break;
                                // Example: a stored type 3 payload gives each listener three calls
                                // in order, with types 1, 2 and 3, all carrying the stored key.
                                case 3:
                                    clickListener.onClick(new IntentPayload(1, payload.getKey()));
                                    clickListener.onClick(new IntentPayload(2, payload.getKey()));
                                    clickListener.onClick(payload);
                                    break;
                            }

                            // Removal happens after the first listener is served. The iterated
                            // entry still holds its value, so the other listeners of that key get
                            // the payload too.
                            if (pendingMessages != null) {
                                pendingMessages.remove(key);
                            }
                        }
                    }
                }

            }

            @Override
            public void onBackground() {

            }
        });
    }

    /**
     * Tears down the dispatcher: unregisters the receiver when a context exists, drops held
     * messages, clears the singleton field and empties the listener map. Returns at once if
     * nothing is registered.
     */
    private void unregisterReceiver() {
        if (registerCount.get() == 0) {
            return;
        }

        registerCount.decrementAndGet();

        if (receiver != null && AdManager.getInstance().getContext() != null) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }

        if (pendingMessages != null) {
            pendingMessages.clear();
        }

        instance = null;

        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Checks the action again and turns the intent into an IntentPayload for the dispatcher's
     * inner listener.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private ClickListener listener;

        public ActionReceiver(ClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (StringDecoder.decodeString(new byte[]{}, 238).equals(action) && listener != null) {
                IntentPayload payload = new IntentPayload(intent);
                listener.onClick(payload);
            }
        }

    }

}
