/*
 * Sends one HTTP call described by an ApiRequest and turns its reply into a parsed result.
 * retryRequest repeats execute, which checks the network and encryption state, may write
 * url-encoded form parameters, and reads the reply only on status 200, handing it to the
 * ApiRequest's parse and deliver methods. Failures from I/O, parsing or a non-200 status end as a
 * RequestException with code 40216 after streams and connection are released, while an encryption
 * state that is not ready gives 402127.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.CheckUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class HttpRequest extends HttpBase {


	/**
	 * Supplies the URL, type, parameters, charset and encryption state, and also parses and
	 * receives the result.
	 */
	private ApiRequest apiRequest;

	public HttpRequest(ApiRequest apiRequest) {
		this.apiRequest = apiRequest;
	}

	/**
	 * Calls execute up to maxTime times and returns the first result; a RequestException from one
	 * attempt is logged and the next starts at once with no delay. With maxTime 3 and three
	 * failures, a new RequestException 40216 is thrown; with maxTime 0 or less it is thrown
	 * without any attempt. Exceptions of other kinds are not caught and stop the loop.
	 */
	@Override
	public Object retryRequest(int maxTime) throws RequestException {
		for (int i = 0; i < maxTime; i++) {
			LogUtil.d(StringDecoder.decodeString(new byte[0], 24), StringCrypto.decodeString(new byte[0], 87) + i);
			try {
				return execute();
			}catch (RequestException e) {
				LogUtil.e(StringDecoder.decodeString(new byte[0], 220), StringCrypto.decodeString(new byte[0], 67));
			}
		}
		throw new RequestException(40216, StringDecoder.decodeString(new byte[0], 164));
	}

	/**
	 * A 200 reply whose parse yields null still counts as success and returns null, without
	 * calling deliver.
	 */
	@Override
	public Object execute() throws RequestException {
		// The network check is skipped when the SDK has no context, so the request then goes ahead
		// regardless.
		if (SdkManager.getInstance().getContext() != null && CheckUtils.isNetworkUnavailable(SdkManager.getInstance().getContext())) {
			throw new RequestException(40216, StringCrypto.decodeString(new byte[0], 192));
		}
		Object result = null;
		String url = apiRequest.getUrl();
		// An unencrypted request always proceeds; an encrypted one proceeds only once its
		// encryption reports ok.
		if (!apiRequest.isEncrypted() || apiRequest.isEncryptOk()) {
			LogUtil.d(StringDecoder.decodeString(new byte[0], 7), StringCrypto.decodeString(new byte[0], 151) + url + StringCrypto.decodeString(new byte[0], 47));
		} else {
			throw new RequestException(402127, StringDecoder.decodeString(new byte[0], 20));
		}
		int type = apiRequest.getType();

		String paramsString = "";
		Uri.Builder builder = new Uri.Builder();
		// Only type 2 sends a body: each parameter is appended in the map's iteration order, so
		// the encoded query becomes the form body, e.g. a=1 and b=x y give a=1&b=x%20y.
		if (type == 2) {
			Map<String, String> params = apiRequest.getParams();
			if (params == null){
				params = new HashMap<>();
			}
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String, String> entry = it.next();
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
			paramsString = builder.build().getEncodedQuery();
		}
		LogUtil.d(StringDecoder.decodeString(new byte[0], 45), StringDecoder.decodeString(new byte[0], 61) + url);
		HttpURLConnection httpUrlCon = null;
		BufferedOutputStream bos = null;
		OutputStream outputStream = null;
		InputStream inputStream = null;
		boolean isSuccess = false;
		Exception failure = null;
		try {
			try {
				httpUrlCon = (HttpURLConnection) new URL(url).openConnection();
				if (httpUrlCon instanceof HttpsURLConnection) {
					// HTTPS connections get their SSL context from UrlUtils before any data is
					// sent.
					UrlUtils.useDefaultSslContext((HttpsURLConnection) httpUrlCon);
				}
				// Connecting and reading each fail with an IOException after 10000 ms, which lands
				// in the IOException handler below.
				httpUrlCon.setConnectTimeout(10000);
				httpUrlCon.setReadTimeout(10000);

				if (type == 2) {
					httpUrlCon.setDoOutput(true);
					// The length declared for fixed-length streaming must match the number of
					// bytes written, or the connection rejects the body.
					httpUrlCon.setFixedLengthStreamingMode(paramsString.getBytes().length);
					httpUrlCon.setRequestMethod(StringCrypto.decodeString(new byte[0], 16));
					outputStream = httpUrlCon.getOutputStream();
					bos = new BufferedOutputStream(outputStream);
					bos.write(paramsString.getBytes(apiRequest.getCharset()));
					bos.flush();
					// The body streams are closed and set to null right after writing, so the
					// cleanup code below sees null and does not close them again.
					bos.close();
					bos = null;
					outputStream.close();
					outputStream = null;
				} else if (type == 1) {
					// Type 1 sets a different method and sends no body; any other type keeps the
					// connection's default method.
					httpUrlCon.setRequestMethod(StringDecoder.decodeString(new byte[0], 182));
				}
				// Reading the header fields sends the request and waits for the reply; each header
				// keeps only its first value for NetworkResponse.
				Map<String, String> headers = UrlUtils.firstValues(httpUrlCon.getHeaderFields());
				LogUtil.d(StringCrypto.decodeString(new byte[0], 235), StringDecoder.decodeString(new byte[0], 188) + httpUrlCon.getResponseCode());
				// Any status other than 200, including other 2xx codes, leaves isSuccess false and
				// ends in the RequestException at the bottom.
				if (httpUrlCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inputStream = httpUrlCon.getInputStream();
					NetworkResponse response = new NetworkResponse(inputStream, headers);
					result = apiRequest.parse(response);
					if (result != null) {
						apiRequest.deliver(result);
					}
					isSuccess = true;
				}else{
					LogUtil.d(StringDecoder.decodeString(new byte[0], 175), StringDecoder.decodeString(new byte[0], 155) + isSuccess);
				}
			} catch (EOFException exception) {
				// EOFException must be caught before IOException because it is a subclass; each
				// handler stores the exception in failure so the code after this block knows which
				// branch to take.
				LogUtil.e(StringDecoder.decodeString(new byte[0], 122), StringDecoder.decodeString(new byte[0], 164), exception);
				failure = exception;
			} catch (IOException exception) {
				LogUtil.e(StringDecoder.decodeString(new byte[0], 44), StringDecoder.decodeString(new byte[0], 12), exception);
				failure = exception;
			} catch (Exception exception) {
				LogUtil.e(StringCrypto.decodeString(new byte[0], 13), StringDecoder.decodeString(new byte[0], 239), exception);
				failure = exception;
			}
		} catch (Throwable throwable) {
			// Reached only for throwables the inner handlers let through, i.e. ones that are not
			// Exceptions, such as Errors; everything is closed and the throwable is rethrown
			// unchanged.
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception exception) {
					LogUtil.e(StringDecoder.decodeString(new byte[0], 173), StringDecoder.decodeString(new byte[0], 244) + exception);
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception exception) {
					LogUtil.e(StringDecoder.decodeString(new byte[0], 218), StringCrypto.decodeString(new byte[0], 215) + exception);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception exception) {
					LogUtil.e(StringDecoder.decodeString(new byte[0], 26), StringDecoder.decodeString(new byte[0], 101) + exception);
				}
			}
			if (httpUrlCon != null) {
				httpUrlCon.disconnect();
			}
			throw throwable;
		}
		// release the streams left open; the log messages depend on the kind of failure
		if (failure instanceof EOFException) {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception exception4) {
					LogUtil.e(StringDecoder.decodeString(new byte[0], 41), StringDecoder.decodeString(new byte[0], 219) + exception4);
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception exception5) {
					LogUtil.e(StringCrypto.decodeString(new byte[0], 125), StringDecoder.decodeString(new byte[0], 15) + exception5);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception exception6) {
					LogUtil.e(StringCrypto.decodeString(new byte[0], 1), StringDecoder.decodeString(new byte[0], 62) + exception6);
				}
			}
		} else if (failure instanceof IOException) {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception exception4) {
					LogUtil.e(StringCrypto.decodeString(new byte[0], 250), StringCrypto.decodeString(new byte[0], 85) + exception4);
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception exception5) {
					LogUtil.e(StringCrypto.decodeString(new byte[0], 253), StringDecoder.decodeString(new byte[0], 106) + exception5);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception exception6) {
					LogUtil.e(StringDecoder.decodeString(new byte[0], 150), StringDecoder.decodeString(new byte[0], 140) + exception6);
				}
			}
		} else if (failure != null) {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception exception4) {
					LogUtil.e(StringDecoder.decodeString(new byte[0], 193), StringCrypto.decodeString(new byte[0], 243) + exception4);
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception exception5) {
					LogUtil.e(StringCrypto.decodeString(new byte[0], 38), StringDecoder.decodeString(new byte[0], 104) + exception5);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception exception6) {
					LogUtil.e(StringCrypto.decodeString(new byte[0], 79), StringDecoder.decodeString(new byte[0], 12) + exception6);
				}
			}
		}
		// On success the input stream is closed and the connection dropped before the result is
		// returned.
		if (isSuccess) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception exception7) {
					LogUtil.e(StringCrypto.decodeString(new byte[0], 120), StringDecoder.decodeString(new byte[0], 254) + exception7);
				}
			}
			if (httpUrlCon != null) {
				httpUrlCon.disconnect();
			}
			return result;
		}
		// Every failed path, whether a non-200 status or a caught exception, disconnects and
		// becomes the same 40216 error, so the cause survives only in the log.
		if (httpUrlCon != null) {
			httpUrlCon.disconnect();
		}
		throw new RequestException(40216, StringCrypto.decodeString(new byte[0], 106));
	}


}
