package ad.cache.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import ads.plugin.impl.core.base.runtime.AdRuntime;
import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ProcessChecker {
	static {
		AdRuntime.getInstance().getRegistry().register(StringDecoder.decode(new byte[]{}, 150), 1);
	}

	/**
	 * @return Return true if the application is foreground, else background.
	 */
	public static boolean isAppRunningForeground(Context context) {
		if (context != null) {
			ActivityManager am = (ActivityManager) context.getSystemService(StringCrypto.decode(new byte[]{}, 119));
			List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			if (processInfos != null && !processInfos.isEmpty()) {
				String packageName = context.getPackageName();
				for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
					if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
							&& packageName.equals(processInfo.processName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @return Return true if the application is foreground, else background.
	 * @throws IllegalStateException if the context is null or no running task is reported
	 */
	public static boolean isTopActivity(Context context) throws IllegalStateException {
		if (context == null) {
			throw new IllegalStateException(StringCrypto.decode(new byte[]{}, 32));
		}
		ActivityManager am = (ActivityManager) context.getSystemService(StringCrypto.decode(new byte[]{}, 72));
		String packageName = context.getPackageName();
		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
		if (taskInfos != null && !taskInfos.isEmpty()) {
			ComponentName topActivity = taskInfos.get(0).topActivity;
			return topActivity != null && packageName.equals(topActivity.getPackageName());
		} else {
			throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 83));
		}
	}

	/**
	 * Reads a per-process file and checks that it contains neither of two markers.
	 *
	 * @throws IOException if the file is empty or cannot be read
	 */
	public static boolean isProcessNormal(int pid) throws IOException {
		String status = readFileText(String.format(StringDecoder.decode(new byte[]{}, 30), pid));
		AppLog.logWithArgs(StringCrypto.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 36), status);
		if (!TextUtils.isEmpty(status)) {
			if (!status.contains(StringCrypto.decode(new byte[]{}, 113))) {
				return !status.contains(StringDecoder.decode(new byte[]{}, 48));
			}
		} else {
			throw new IOException(StringCrypto.decode(new byte[]{}, 165));
		}
		return false;
	}

	/**
	 * Uses the task list on old platforms, then per-process files, then the running process list.
	 */
	public static boolean isForegroundApp(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			try {
				return isTopActivity(context);
			} catch (SecurityException s) {
				AppLog.logFormat(StringDecoder.decode(new byte[]{}, 214));
			} catch (Exception e) {
				AppLog.logException(e.getMessage(), e);
			}
		}
		final int pid = android.os.Process.myPid();
		boolean fileExists = new File(StringDecoder.decode(new byte[]{}, 184)).exists();
		if (fileExists) {
			try {
				return isProcessNormal(pid);
			} catch (IOException e) {
				AppLog.logFormat(StringCrypto.decode(new byte[]{}, 19));
			}
		} else {
			try {
				return isProcessForeground(pid);
			} catch (IOException e) {
				AppLog.logFormat(StringCrypto.decode(new byte[]{}, 151));
			}
		}
		return isAppRunningForeground(context);
	}

	public static String readFileText(String filename) throws IOException {
		BufferedReader br = null;
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), ads.plugin.impl.core.base.text.Encodings.CHARSET));
			String rn = "";
			line = br.readLine();
			while (null != line) {
				sb.append(rn)
						.append(line);
				line = br.readLine();
				rn = StringCrypto.decode(new byte[]{}, 154);
			}
			return sb.toString();
		} finally {
			if (br != null) {
				br.close();
			}

		}
	}

	/**
	 * Reads a per-process file, splits it and checks that field 40 is zero.
	 *
	 * @return Return true if the application is foreground, else background.
	 * @throws IOException if the file is empty, too short or cannot be read
	 */
	public static boolean isProcessForeground(int pid) throws IOException {
		String status = readFileText(
				String.format(StringCrypto.decode(new byte[]{}, 193), pid));
		AppLog.logWithArgs(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 23), status);
		if (!TextUtils.isEmpty(status)) {
			final String[] result = status.split(StringCrypto.decode(new byte[]{}, 197));
			if (result != null && result.length > 40) {
				return Integer.parseInt(result[40]) == 0;
			} else {
				throw new IOException(StringDecoder.decode(new byte[]{}, 196));
			}
		} else {
			throw new IOException(StringDecoder.decode(new byte[]{}, 129));
		}
	}
}
