/*
 * Runs the launch verification and publishes its result code. start marks state 2 and calls
 * startTask. startTask picks a PluginServiceClient or an OfflineTask from the installed app's
 * version code and the mode, then connects it with this object as listener. onStatus receives the
 * outcome; for non-zero results it drops the task and calls ConfigManager.report. setState then
 * stores the code, passes it to UnionSdkManager, may show a toast, and reports it.
 */
package com.vivo.unionsdk.connection;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.account.ConfigManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.manifest.StartupChecker;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class VerifyTask implements BaseClient.Listener {
	private boolean allowed = false;
	private Context context;
	private String appId;
	private int mode;
	private BaseClient task;
	/**
	 * Starts at 1 and is replaced by 2 on start, by whatever code onStatus delivers, or by 5 when
	 * startTask(false) is called.
	 */
	private int state = 1;
	
	public VerifyTask(Context context, String appId, int mode) {
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.mode = mode;
	}
	
	public int getState() {
		return state;
	}
	
	public BaseClient getTask() {
		return task;
	}
	
	public void start() {
		// state 2: a verification is already running
		if (state == 2) {
			LOG.w(StringDecoder.decode(new byte[]{}, 64), StringCrypto.decode(new byte[]{}, 89));
			return;
		}
		state = 2;
		this.startTask(true);
	}

	private void setState(int state) {
		this.state = state;
		UnionSdkManager.getInstance().onLaunchResultCode(this.state);
		// The toast appears only for codes 3 and 4, and only when isVivoMobile() is false.
		if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
			Toast.makeText(context, ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 46)), Toast.LENGTH_SHORT).show();
		}
		final HashMap<String, String> params = new HashMap<>();
		params.put(StringCrypto.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 195));
		params.put(StringDecoder.decode(new byte[]{}, 179), String.valueOf(this.state));
		ReportUtils.reportWithVersion(params, context, mode, context.getPackageName(), null);
	}

	public void startTask(boolean isMCheck) {
		LOG.i(StringCrypto.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 133) + isMCheck);
		// Returning here leaves any existing task connected and still able to call onStatus.
		if (!isMCheck) {
			setState(5);
			return;
		}

		// The previous client is disconnected before it is replaced, so only one task holds this
		// object as listener.
		if (task != null) {
			task.disconnect();
		}

		int version = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 121));
		// the plugin service is used only when the installed app is recent enough for this mode
		if (version < 0) {
			allowed = false;
		} else if (mode == 0 && version < 9) {
			allowed = false;
		} else if (mode == 2 && version < 600) {
			allowed = false;
		} else {
			allowed = true;
		}
		// This package-name check forces offline below version 600 whatever the mode.
		if (context.getPackageName().equals(StringCrypto.decode(new byte[]{}, 255)) && version < 600) {
			allowed = false;
		}
		if (allowed) {
			task = new PluginServiceClient(context, appId, mode, version, this);
			StartupChecker.startIfNeeded(context);
		} else {
			task = new OfflineTask(context, appId, mode, this);
			StartupChecker.startIfNeeded(context);
		}
		task.connect();
	}

	@Override
	public void onStatus(int state) {
		// Status 0 keeps the task. Any other code drops it and marks ConfigManager verified before
		// listeners learn the state, and since the state then differs from 2, start can run again.
		if (state != 0) {
			this.task = null;
			ConfigManager.getInstance().report();
		}
		
		setState(state);
	}

}
