/*
 * Each message sent through this handler pushes forward the latest due time it has seen and
 * cancels any armed quit. After each dispatch it checks whether a later message is still pending,
 * and if not it arms a quit message ten seconds out. Handling that quit asks ThreadManager to drop
 * this handler by name, which quits the looper. The handler is then marked quitting so no further
 * quit is armed.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * Handler that removes its thread from {@link ThreadManager} and quits the looper
 * once no message has been scheduled for {@link #IDLE_QUIT_DELAY_MS}.
 */
public class IdleQuitHandler extends Handler {
	private static final String TAG = null;
	private static final boolean DEBUG = true;
	private static final int QUIT_MESSAGE_WHAT = -27;
	private static final int IDLE_QUIT_DELAY_MS = 10000;
	private final String threadName;
	private boolean quitting = false;
	/**
	 * Uptime at which the latest-due non-quit message runs, or -1 before any message has been
	 * sent.
	 */
	private long lastMessageTime = -1L;

	public IdleQuitHandler(String name, Looper looper) {
		super(looper);
		this.threadName = name;
		log(StringDecoder.decodeString(new byte[]{}, 98));
	}

	private void scheduleQuit() {
		if (this.quitting) {
			return;
		}
		// Example: if the latest message is due at uptime 5000 and the clock now reads 3000, delay
		// is -2000 and no quit is armed yet.
		long delay = SystemClock.uptimeMillis() - this.lastMessageTime;
		log(StringDecoder.decodeString(new byte[]{}, 131) + delay + StringCrypto.decodeString(new byte[]{}, 130));
		// A message is still scheduled in the future; wait for it before arming the quit timer
		if (delay < 0L) {
			return;
		}
		// Clears any earlier quit so that only one quit timer, counted from this dispatch, is
		// pending.
		removeMessages(QUIT_MESSAGE_WHAT);
		sendEmptyMessageDelayed(QUIT_MESSAGE_WHAT, IDLE_QUIT_DELAY_MS);
	}

	@Override
	public void dispatchMessage(Message msg) {
		log(StringCrypto.decodeString(new byte[]{}, 197) + msg.what);
		super.dispatchMessage(msg);
		// This also runs after the quit message itself, but quitting is already true by then, so
		// nothing is re-armed.
		scheduleQuit();
	}

	@Override
	public void handleMessage(Message msg) {
		log(StringDecoder.decodeString(new byte[]{}, 227) + msg.what);
		if (msg.what == QUIT_MESSAGE_WHAT) {
			ThreadManager.getInstance().removeHandler(this.threadName);
			removeMessages(QUIT_MESSAGE_WHAT);
			this.quitting = true;
		} else {
			super.handleMessage(msg);
		}
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		log(StringCrypto.decodeString(new byte[]{}, 142) + msg.what);
		// The quit message is excluded so that arming it does not count as activity. A message due
		// earlier than the recorded time changes nothing, so it also leaves an armed quit in
		// place.
		if (msg.what != QUIT_MESSAGE_WHAT && this.lastMessageTime < uptimeMillis) {
			this.lastMessageTime = uptimeMillis;
			removeMessages(QUIT_MESSAGE_WHAT);
		}
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

	private void log(String info) {
		info = this.threadName  + StringDecoder.decodeString(new byte[]{}, 71) + info;
		VLog.d(StringCrypto.decodeString(new byte[]{}, 98), info);
	}
}
