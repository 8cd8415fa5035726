/*
 * Runs one HTTP request and reports the outcome through a listener. The caller's parameter map is
 * signed and written as the request body. A 200 response is read as text, turned into a JSONObject
 * and handed to a DataParser, and the parsed result goes to onDataLoadSucceeded; other responses
 * can be passed on as a raw stream to a DataLoadCallback. Failures carry a RequestError whose code
 * marks the stage: 0 for connection or I/O errors, 1 for a body that could not be parsed, and 2
 * when no stream can be handed over.
 */
package com.vivo.unionsdk.network;

import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
	private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

	private int requestMethod = 0;
	/**
	 * When true, the params are sent as one JSON object with an extra request property instead of
	 * as form pairs.
	 */
	private boolean jsonBody = false;

	private String url;
	private HashMap<String, String> params;
	private DataLoadListener callback;
	private DataParser parser;

	/**
	 * requestType 1 selects one request method and any other value selects the other. The params
	 * map is kept by reference and is modified when it is signed.
	 */
	public HttpRequestTask(HashMap<String, String> params, int requestType, String url, DataLoadListener callback, DataParser dataParser) {
		this.params = params;
		this.url = url;
		this.callback = callback;
		this.parser = dataParser;
		this.requestMethod = requestType;
	}

	/**
	 * Every pair is followed by '&', including the last, and null values become empty. For
	 * example, {a=1, b=null} gives "a=1&b=&" in map iteration order.
	 */
	private String encodeParams(Map<String, String> params) {
		try {
			StringBuilder encodedParams = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), UTF8_CHARSET.name()));
				encodedParams.append('=');
				String value = entry.getValue();
				encodedParams.append(value == null ? "" : URLEncoder.encode(value, UTF8_CHARSET.name()));
				encodedParams.append('&');
			}

			return encodedParams.toString();
		} catch (UnsupportedEncodingException uee) {
			return "";
		}
	}

	@Override
	public void doTask() {
		// When the SDK is not enabled, the task ends without calling any callback.
		if (!SdkInitializer.getInstance().isEnabled()) {
			return;
		}

		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();

			if (requestMethod == 1) {
				urlConnection.setRequestMethod(StringCrypto.decodeString(new byte[]{},85));

			} else {
				urlConnection.setRequestMethod(StringCrypto.decodeString(new byte[]{},145));
			}

			urlConnection.setConnectTimeout(5000);
			urlConnection.setDoInput(true);
			urlConnection.setInstanceFollowRedirects(true);

			if (jsonBody) {
				urlConnection.setRequestProperty(StringCrypto.decodeString(new byte[]{},129),StringDecoder.decode(new byte[]{},117));
			}
			if (params != null) {
				String signName = null;
				String signature = null;
				// The helper is expected to return a name and a value; a shorter array or an empty
				// part leaves params unsigned.
				String[] pairs = UrlHelpers.getSignParamForPostRequest(params);
				if (pairs.length > 1) {
					signName = pairs[0];
					signature = pairs[1];
				}
				if (!TextUtils.isEmpty(signName) && !TextUtils.isEmpty(signature)) {
					params.put(signName, signature);
				}

				// The body must be written before getResponseCode, because HttpURLConnection does
				// not accept output after the response is read.
				PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
				if (jsonBody) {
					out.write(new JSONObject(params).toString());
				} else {
					out.write(encodeParams(params));
				}
				out.flush();
				out.close();
			}

			// A 200 response with a null parser falls through to the raw-stream branch below.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
				inputStream = urlConnection.getInputStream();
				BufferedReader responseReader = new BufferedReader(new InputStreamReader(inputStream, UTF8_CHARSET));
				StringBuilder responseData = new StringBuilder();

				String line;
				while ((line = responseReader.readLine()) != null) {
					// Each line is rejoined with a fixed separator because readLine strips line
					// endings.
					responseData.append(line).append(StringCrypto.decodeString(new byte[]{},31));
				}

				JSONObject response = null;
				try {
					DataResult result = null;
					response = new JSONObject(responseData.toString());
					result = parser.parseData(response);
					if (callback != null) {
						callback.onDataLoadSucceeded(result);
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onDataLoadFailed(new RequestError(1));
					}
					LOG.e(StringDecoder.decode(new byte[]{},205), StringCrypto.decodeString(new byte[]{},117), e);
				}

			} else {
				// For error statuses HttpURLConnection.getInputStream throws, and that lands in
				// the outer catch as code 0; plain listeners get code 2 here instead.
				if (callback instanceof DataLoadCallback) {
					inputStream = urlConnection.getInputStream();
				}

				// The stream is closed in the finally block as soon as onDataLoaded returns, so
				// the callback must read it synchronously.
				if (inputStream == null) {
					if (callback != null) {
						callback.onDataLoadFailed(new RequestError(2));
					}

				} else {
					((DataLoadCallback)callback).onDataLoaded(inputStream);
				}
			}

		} catch (Exception e) {
			if (callback != null) {
				callback.onDataLoadFailed(new RequestError(0));
			}
			LOG.e(StringCrypto.decodeString(new byte[]{},41), StringCrypto.decodeString(new byte[]{},50), e);

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LOG.e(StringCrypto.decodeString(new byte[]{},126), StringDecoder.decode(new byte[]{},79), e);
					if (callback != null) {
						// A close failure reports a null error, possibly after success was already
						// reported, so listeners must accept null.
						callback.onDataLoadFailed(null);
					}
				}
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
