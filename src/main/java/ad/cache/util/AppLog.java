/*
 * Static logging entry points that take a message, an optional tag, format arguments or a
 * throwable. Some overloads only forward: logWarning calls the three-argument logError with a null
 * throwable, the two-argument logError calls logException, and logInfo calls logMessage.
 */
package ad.cache.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AppLog {
	static {
		new ReentrantReadWriteLock();
	}

	public static void logFormat(String format, Object... args) {
	}

	public static void logMessage(String message) {
	}

	public static void logError(String tag, String message, Throwable e) {
	}

	public static void logWithArgs(String tag, String format, Object... args) {
	}

	public static void logDebug(String tag, String message) {
	}

	public static void logWarning(String tag, String message) {
		AppLog.logError(tag, message, null);
	}

	public static void logException(String message, Throwable e) {
	}

	public static void logError(String message, Throwable e) {
		AppLog.logException(message, e);
	}

	public static void logInfo(String message) {
		AppLog.logMessage(message);
	}

	public AppLog() {
	}
}
