/*
 * Finds the app's distribution channel once, caches it, and then asks a remote service whether
 * that channel matches, handing the answer to waiting listeners on the main thread. init must run
 * first. It loads a stored channel, or it starts an APK read that later calls onReadResult.
 * onReadResult stores the channel, sends it to the server as a command and, if listeners are
 * queued, calls requestChannelInfo. addCallback queues a listener and starts the request once a
 * result is ready. The fields readStatus, channel and callbacks are shared across these paths, and
 * notifyCallbacks empties the list after each delivery.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.LocalStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfoProvider;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    private String channel;
    /**
     * True once a channel value, which may be empty, has been accepted from storage or a reader.
     * While it is true, later reader results are ignored.
     */
    private AtomicBoolean resultReady = new AtomicBoolean(false);
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * 1 means matched and is saved to LocalStore, 2 means the server reported no match, and 0
     * covers failures or an unknown state.
     */
    private int readStatus = 0;
	private String pendingChannel = null ;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are added from the callers' threads and read on the main thread, so a synchronized
     * Vector is used.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.get();
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Skips the read when a channel is already known, when init has not set a context, or when a
     * read is in progress. Otherwise it clears resultReady so that the network reader's answer is
     * accepted by onReadResult.
     */
    public void readChannelInfo() {
        if (!TextUtils.isEmpty(channel)) {// 渠道信息已经成功读取过
            return;
        }
        if (context == null) {
            return;
        }
        if (loading.get()) {
            return;
        }
        resultReady.set(false);
        loading.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public interface ResultCallback {
        void onResult(int status, String channel);
    }

    private void requestChannelInfo() {
        // An empty channel is not sent. Listeners get null, which notifyCallbacks turns into "".
        if (TextUtils.isEmpty(this.channel)) {
            notifyCallbacks(null);
            return;
        }
        ChannelRequest.requestChannelData(context.getPackageName(), this.channel, new ResultCallback() {
            @Override
            public void onResult(int status, String resultMsg) {
				switch(status)
				{
					// For example, a successful and matched reply arrives as status 1. It is
					// saved, and listeners then receive the stored channel instead of resultMsg.
					case 0:
						readStatus = 2;
						break;
					case 1:
						readStatus = 1;					
						LocalStore.getInstance(context).saveReadStatus(1) ;
						break ;
					default:
						readStatus = 0 ;
						// Statuses -1 and -2 from ChannelRequest land here and are reported as an
						// event carrying the code as text, for example "-2".
						ReportUtils.reportEvent(context,StringCrypto.decodeString(new byte[]{},68),String.valueOf(status)) ;
						break;
				}
                notifyCallbacks(resultMsg);
            }
        });
    }
    /**
     * A stored non-empty channel skips the APK read, marks the result ready and restores the saved
     * readStatus.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        channel = LocalStore.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(channel)) {
			ChannelReader2.readChannel(this.context,this) ;
        } else {
            LOG.d(StringCrypto.decodeString(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 247));
            resultReady.set(true);
            readStatus = LocalStore.getInstance(this.context).getReadStatus();
        }
    }

	@Override
	public void onReadResult(String channel)
	{
        LOG.d(StringCrypto.decodeString(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 233) + callbacks.size());
        // Only the first result after a reset is taken, so a second reader answer cannot overwrite
        // the channel.
        if(resultReady.get())
        {
            LOG.d(StringCrypto.decodeString(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 109));
            return ;
        }

        resultReady.set(true) ;
        this.channel = channel ;
        // An empty result is saved too. Because the check uses isEmpty, the next init reads the
        // APK again.
        LocalStore.getInstance(context).saveChannel(this.channel) ;

        sendChannelInfo() ;
        // If nobody is waiting, the server query is deferred until addCallback registers a
        // listener.
        if(callbacks.size()>0)
        {
            requestChannelInfo() ;
        }
	}

    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        // With a matched status already known, listeners are answered without a new request, since
        // notifyCallbacks substitutes the stored channel. Before a result exists, the listener
        // just waits in the list for onReadResult.
        if (resultReady.get()) {
			if(readStatus == 1)
			{
				notifyCallbacks(pendingChannel) ;
			}
			else
            	requestChannelInfo();
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 177));
        }
    }

    private ChannelInfoManager() {
    }

    public static class InstanceHolder {
        private static final ChannelInfoManager instance = new ChannelInfoManager();

        public static ChannelInfoManager get() {
            return instance;
        }
    }

    private void sendChannelInfo() {
        // Nothing is sent for an empty channel or in standalone mode.
        if (!TextUtils.isEmpty(this.channel) && !ClientInfoProvider.getInstance().isStandalone()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            LOG.d(StringCrypto.decodeString(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 129) + this.channel);
        }
    }

    private void notifyCallbacks(final String channel) {
        if (callbacks.size() == 0) {
            return;
        }
        // Delivery is posted to the main looper. The list is cleared afterwards, so each
        // registration is called once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String temp = channel;
                if (temp == null) {
                    temp = "";
                }

				if(readStatus == 1)
					temp = ChannelInfoManager.this.channel ;
				
                for (int i = 0; i < callbacks.size(); i++) {
                    (callbacks.get(i)).onReadResult(temp);
                }
                callbacks.clear();
                LOG.d(StringDecoder.decode(new byte[]{}, 90), StringCrypto.decodeString(new byte[]{}, 60) + temp);
            }
        });
    }
}
