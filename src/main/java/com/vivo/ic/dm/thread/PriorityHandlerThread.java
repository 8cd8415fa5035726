/*
 * HandlerThread whose priority comes from the shared PriorityThread.highPriority flag when it is
 * built from a name alone: background priority if the flag is set, default otherwise. The
 * two-argument constructor uses the given priority unchanged.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.crypto.StringDecoder;

public class PriorityHandlerThread extends HandlerThread {
	private static final String TAG = null;

	public PriorityHandlerThread(String name, int priority) {
		super(name, priority);
	}

	/**
	 * The flag is read once, at construction, and logged, so a later change does not affect
	 * threads already built.
	 */
	private static boolean shouldBoostPriority(String name) {
		boolean shouldBoostPriority = PriorityThread.highPriority;
		String info = StringDecoder.decodeString(new byte[]{}, 80) + shouldBoostPriority + StringDecoder.decodeString(new byte[]{}, 49) + name;
		VLog.d(StringDecoder.decodeString(new byte[]{}, 124), info);
		return shouldBoostPriority;
	}

	public PriorityHandlerThread(String name) {
		super(name, shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
	}
}
