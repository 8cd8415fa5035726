/*
 * Runs work on one shared handler thread, which is started when the class loads and whose looper
 * backs a single static handler. Callers can post plain, delayed or prioritized runnables, replace
 * a pending task by its what code, or cancel a runnable.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.crypto.StringDecoder;

public class BackgroundTasks {
	private static HandlerThread backgroundThread = new PriorityHandlerThread(StringDecoder.decodeString(new byte[]{}, 193));
	private static Handler backgroundHandler;

	static {
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
	}

	/**
	 * Drops every queued message carrying the same what code first, so only the newest action for
	 * that code stays pending.
	 */
	public static void postReplacing(int what, Runnable action) {
		backgroundHandler.removeMessages(what);
		Message message = Message.obtain(backgroundHandler, action);
		message.what = what;
		message.sendToTarget();
	}

	public static void post(Runnable runnable) {
		postDelayedWithPriority(runnable, 0L, Thread.NORM_PRIORITY);
	}

	public static void postWithPriority(Runnable runnable, int priority) {
		postDelayedWithPriority(runnable, 0L, priority);
	}

	public static void postDelayedWithPriority(Runnable runnable, long delay, int priority) {
		// The priority is set on the shared thread itself, so it applies to everything that thread
		// runs afterwards, not only to this runnable.
		backgroundThread.setPriority(priority);
		// Already on the background thread: run inline, ignoring the delay
		if (backgroundThread.getThreadId() == android.os.Process.myTid()) {
			// On the background thread the runnable runs synchronously, before this method
			// returns.
			runnable.run();
			return;
		}
		backgroundHandler.postDelayed(runnable, delay);
	}

	public static void cancel(Runnable runnable) {
		backgroundHandler.removeCallbacks(runnable);
	}

	public static abstract interface Callback2 {
		public abstract void accept(Object paramObject);
	}
}
