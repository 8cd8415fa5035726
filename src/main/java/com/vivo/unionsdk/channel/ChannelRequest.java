/*
 * Sends the package name and channel to a remote endpoint through DataLoader and reduces the reply
 * to a status plus message for ChannelInfoManager.ResultCallback. The parser builds a
 * ChannelResponse from three JSON fields. Statuses are 1 for matched, 0 for unmatched, -2 for an
 * unsuccessful reply or an error with a nonzero code, and -1 for a failure with no error or code
 * 0.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.RequestError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public class ChannelRequest {

	public static void requestChannelData(String packageName, String channel, final ChannelInfoManager.ResultCallback callback) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put(StringDecoder.decode(new byte[]{}, 113), channel);
		params.put(StringCrypto.decodeString(new byte[]{}, 136), packageName);
		DataLoadListener dataLoadListener = new DataLoadListener() {
			@Override
			public void onDataLoadSucceeded(DataResult result) {
				// The cast relies on the parser below always producing a ChannelResponse.
				ChannelResponse resp = (ChannelResponse) result;
				if (resp.isSuccess()) {
					int status;
					if (resp.isMatched()) {
						status = 1;
					} else {
						status = 0;
					}
					callback.onResult(status, resp.getData());
				} else {
					callback.onResult(-2, resp.getData());
				}
			}

			@Override
			public void onDataLoadFailed(RequestError requestError) {
				// For example, an error with code 500 gives -2, while a null error gives -1.
				if (requestError != null && requestError.getCode() != 0) {
					callback.onResult(-2, null);
				} else {
					callback.onResult(-1, null);
				}
			}
		};
		DataParser parser = new DataParser() {
			@Override
			public DataResult parseData(JSONObject object) {
				ChannelResponse resp = new ChannelResponse();
				resp.setCode(JsonParser.getInt(object, StringDecoder.decode(new byte[]{}, 61)));
				resp.setData(JsonParser.getString(object, StringDecoder.decode(new byte[]{}, 133)));
				resp.setMatched(JsonParser.getBoolean(object, StringDecoder.decode(new byte[]{}, 158)));
				return resp;
			}
		};
		DataLoader.load(StringDecoder.decode(new byte[]{}, 168), params, dataLoadListener, parser);
	}
}
