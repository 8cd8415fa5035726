/*
 * Holds the app id, config and application context given to init, and answers whether the SDK may
 * proceed. report() marks the instance as verified, initializes SdkClientManager and sends a usage
 * report, so init must come first or context is null. checkAvailable derives a flag from a
 * LocalStore key whose choice depends on Helpers.isVivoMobile(). Mode 2 forces that flag to false,
 * and resolveFlag then lets the verified state override it off such devices.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.LocalStore;
import com.vivo.unionsdk.client.connect.SdkClientManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ConfigManager {

	private static class InstanceHolder {
		public static ConfigManager INSTANCE = new ConfigManager();
	}
	
	private String appId;
	private VivoConfigInfo configInfo;
	/**
	 * Set only by report and never cleared, so resolveFlag's fallback stays true for the life of
	 * the process.
	 */
	private boolean verified = false;
	private Context context;

	public static ConfigManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private ConfigManager() {

	}

	public void init(Context context, String appId, VivoConfigInfo configInfo) {
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.configInfo = configInfo;
	}

	public void report() {
		verified = true;
		LOG.d(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 85));
		SdkClientManager.getInstance().initClient(context, appId, configInfo);
		HashMap<String, String> params = new HashMap<>();
		params.put(StringDecoder.decode(new byte[]{}, 221), StringCrypto.decode(new byte[]{}, 152));
		ReportUtils.reportWithVersion(params, context, 1, context.getPackageName(), null);	
	}

    /**
     * When isVivoMobile() is true, the flag passes through. Otherwise a false flag becomes
     * verified: for example, mode 2 before report() yields false, and after report() yields true.
     */
    public boolean resolveFlag(boolean _flag){
        if(!Helpers.isVivoMobile()) {
            if (_flag) {
                return true;
            } else {
                return verified;
            }
        }else{
            return _flag;
        }
    }

    /**
     * Uses the context passed in, not the one stored by init.
     */
    public boolean checkAvailable(Context context, int mode) {
        boolean _flag = false;
        if(Helpers.isVivoMobile()){
            _flag = LocalStore.getInstance(context).contains(StringCrypto.decode(new byte[]{}, 187));
        }else{
            _flag = !(LocalStore.getInstance(context).contains(StringCrypto.decode(new byte[]{}, 77)));
        }
        LOG.d(StringCrypto.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 107) + Helpers.isVivoMobile() + StringDecoder.decode(new byte[]{}, 134) + _flag);
        if (mode == 2) {
            _flag = false;
        }
        return getInstance().resolveFlag(_flag);
    }

}
