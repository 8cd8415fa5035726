/*
 * Lazily created singleton offering two ways to run work: an unbounded cached thread pool, and
 * named handler threads that are created on first use. getHandler builds a PriorityHandlerThread
 * and an IdleQuitHandler for each new name and stores them in the map. When that handler goes idle
 * it calls removeHandler, which drops the entry and quits the looper, so the next post under that
 * name starts a fresh thread. Posts either append to a thread's queue or replace pending messages
 * that share a what code.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ThreadManager {

	private static ThreadManager instance;

	private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
		// Starts at 1 and gives each pool worker a distinct numbered name; workers are
		// PriorityThreads, so they follow the highPriority flag.
		private final AtomicInteger counter = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			String info = StringDecoder.decodeString(new byte[]{}, 110) + counter.getAndIncrement();
			return new PriorityThread(r, info);
		}
	};

	private final ExecutorService executor;
	private static final int CORE_POOL_SIZE = 4;
	private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
	private static final int KEEP_ALIVE_SECONDS = 10;
	private static final String TAG = StringDecoder.decodeString(new byte[]{}, 128);
	private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

	public static final int MODE_POST = 1;
	public static final int MODE_POST_DELAYED = 2;

	private ThreadManager() {
		// SynchronousQueue holds no tasks, so each execute either hands off to an idle worker or
		// starts a new thread, with no upper bound.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), THREAD_FACTORY);

		// Lets even the four core workers exit after ten idle seconds, so an unused pool ends up
		// with no threads.
		pool.allowCoreThreadTimeOut(true);
		this.executor = pool;
	}

	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	public ExecutorService getExecutor() {
		return this.executor;
	}

	/**
	 * Synchronized together with removeHandler, so creating and removing a handler under the same
	 * name cannot interleave.
	 */
	private synchronized Handler getHandler(String threadName) {
		Handler handler = this.handlers.get(threadName);
		if (handler == null) {
			String info = StringCrypto.decodeString(new byte[]{}, 12) + threadName;
			VLog.d(StringDecoder.decodeString(new byte[]{}, 47), info);
			HandlerThread thread = new PriorityHandlerThread(threadName);
			// The thread must be started first; getLooper then waits until the thread has prepared
			// its looper.
			thread.start();
			handler = new IdleQuitHandler(threadName, thread.getLooper());
			this.handlers.put(threadName, (IdleQuitHandler)handler);
		}
		return handler;
	}

	public synchronized void removeHandler(String threadName) {
		String info = StringCrypto.decodeString(new byte[]{}, 176) + threadName;
		VLog.d(StringDecoder.decodeString(new byte[]{}, 228), info);
		Handler handler = this.handlers.remove(threadName);
		if (handler != null && handler.getLooper() != null) {
			// Quitting ends the thread's loop; the map entry is already gone, so a new handler is
			// built on the next request under this name.
			handler.getLooper().quit();
		}
	}

	public void post(Runnable r, String threadName) {
		getHandler(threadName).post(r);
	}

	public void postDelayed2(Runnable r, String threadName, long delayMills) {
		getHandler(threadName).postDelayed(r, delayMills);
	}

	public void postWhat(Runnable r, String threadName, int what) {
		Handler handler = getHandler(threadName);
		// Removes pending messages with this what code on the named thread, so at most the newest
		// of them stays queued.
		handler.removeMessages(what);
		Message msg = Message.obtain(handler, r);
		msg.what = what;
		msg.sendToTarget();
	}

	public void postDelayedWhat(Runnable r, String threadName, int what, long delayMills) {
		Handler handler = getHandler(threadName);
		// The replacement is due delayMills from now, so an earlier pending message with the same
		// code is dropped and its delay starts over.
		handler.removeMessages(what);
		Message msg = Message.obtain(handler, r);
		msg.what = what;
		handler.sendMessageDelayed(msg, delayMills);
	}

	public void execute(Runnable command) {
		this.executor.execute(command);
	}
}
