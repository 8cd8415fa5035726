/*
 * Reads the channel from the app's installed APK on a worker thread and passes it to a
 * ChannelInfoCallback. The task finds the APK through PackageManager's sourceDir and reads it with
 * ChannelReaderUtil. Mode 1 or 2 replaces that result with the V1 or V2 reader's output. Every
 * path ends by calling onReadResult, using an empty string when the read fails.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class ChannelReader2 {
	public static void readChannel(Context context, ChannelInfoCallback callback) {
		// Returns at once, and the callback later fires on the worker thread, not on the caller's
		// thread.
		ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
	}

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // Without a callback there is no one to report to, so the APK is not read.
            if (callback == null) {
                return;
            }
            try {
                // APK file of the package
                File apkFile = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
				
				int mode = ChannelReaderUtil.getMode(apkFile, this.packageName) ;
				ChannalInfo info = ChannelReaderUtil.readChannel(apkFile, packageName) ;
				// Any mode other than 1 or 2 keeps the generic ChannelReaderUtil result.
				if(mode==1)
					info = V1ChannelReader.readChannel(apkFile,packageName) ;
				else if(mode ==2)
					info = V2ChannelReader.readChannl(apkFile,packageName) ;
				
                // An invalid result becomes "" only while SdkInitializer is enabled. When it is
                // disabled, the else branch passes info.getChannel() even for invalid info.
                if (!info.isRight() && SdkInitializer.getInstance().isEnabled()) {
                	if(info.mException!=null)
						LOG.i(StringCrypto.decodeString(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 230), info.mException);					
                   	else
                   		LOG.i(StringCrypto.decodeString(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 244));
					
                    callback.onReadResult("");
                }
                else {
                    String channel = info.getChannel() ;
                    LOG.i(StringDecoder.decode(new byte[]{}, 141), StringCrypto.decodeString(new byte[]{}, 0) + channel);
                    callback.onReadResult(channel);
                }
            } catch (Exception ex) {
                LOG.e(StringCrypto.decodeString(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 160), ex);
                // Failures, such as an unknown package name, still end with "" so that
                // ChannelInfoManager's waiting listeners get an answer.
                callback.onReadResult("");
            }
        }
    }
}
