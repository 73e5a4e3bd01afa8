/*
 * Decodes raw response bytes into a String with the handler's charset, UTF-8 by default, and
 * passes it to abstract string-based success and failure methods. Because it extends
 * BaseResponseHandler, its callbacks run in synchronous mode.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

import cn.com.beldenor.pro.util.Logger;

import java.io.UnsupportedEncodingException;

public abstract class StringResponseHandler extends BaseResponseHandler {

	private static final String TAG = "LineStringResponseHandler";

	public StringResponseHandler() {
		this("UTF-8");
	}

	public StringResponseHandler(String encoding) {
		super();
		// getCharset later returns this value to decode both success and failure bodies.
		setCharset(encoding);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
		onSuccess(statusCode, headers,
				decodeBytes(responseBytes, getCharset()));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
			Throwable throwable) {
		onFailure(statusCode, headers,
				decodeBytes(responseBytes, getCharset()),
				throwable);
	}

	/**
	 * Returns null for null bytes, and also for an unsupported encoding name, which is logged
	 * first. For example, the bytes of "ok" decoded with UTF-8 give "ok".
	 */
	public static String decodeBytes(byte[] responseBytes, String encoding) {
		String responseString = null;
		if (null != responseBytes) {
			try {
				responseString = new String(responseBytes, encoding);
			} catch (UnsupportedEncodingException e) {
				Logger.debug(TAG,
						"Encoding response into string failed:" + e.toString());
			}
		}
		return responseString;
	}

	public abstract void onSuccess(int statusCode, Header[] headers,
			String responseString);

	public abstract void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable);

}
