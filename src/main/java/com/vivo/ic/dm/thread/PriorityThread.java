/*
 * Thread that checks the static highPriority flag when run begins and, if the flag is set, moves
 * itself to background priority before running its target. If setting the priority throws, the
 * failure is logged at info level and the thread still runs. Every constructor forwards unchanged
 * to Thread.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class PriorityThread extends Thread {

	private static final String TAG = StringCrypto.decodeString(new byte[]{}, 52);
	/**
	 * Shared with PriorityHandlerThread and read only when a thread starts or is built, so a
	 * change affects only threads created or started afterwards.
	 */
	public static boolean highPriority = false;

	@Override
	public void run() {
		if (highPriority) {
			try {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			} catch (Exception e) {
				String info = StringCrypto.decodeString(new byte[]{}, 187) + e.getMessage();
				VLog.i(StringDecoder.decodeString(new byte[]{}, 104), info);
			}
		}
		super.run();
	}

	public PriorityThread() {
		super();
	}

	public PriorityThread(Runnable runnable) {
		super(runnable);
	}

	public PriorityThread(ThreadGroup group, Runnable runnable) {
		super(group,runnable);
	}

	public PriorityThread(String threadName) {
		super(threadName);
	}

	public PriorityThread(ThreadGroup group, String threadName) {
		super(group,threadName);
	}

	public PriorityThread(Runnable runnable, String threadName) {
		super(runnable,threadName);
	}

	public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
		super(group, runnable, threadName);
	}

	public PriorityThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize){
		super(group, runnable, threadName, stackSize);
	}
}
