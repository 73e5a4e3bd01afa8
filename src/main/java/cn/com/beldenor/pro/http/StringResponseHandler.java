package cn.com.beldenor.pro.http;

import a.a.a.a.f_2;

import cn.com.beldenor.pro.util.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Decodes response bytes to a String before handing them to onSuccess or onFailure. The default
 * encoding is UTF-8.
 */
public abstract class StringResponseHandler extends BaseResponseHandler {

	private static final String TAG = "LineStringResponseHandler";

	public StringResponseHandler() {
		this("UTF-8");
	}

	public StringResponseHandler(String encoding) {
		super();
		a(encoding);
	}

	@Override
	public void a(int statusCode, f_2[] headers, byte[] responseBytes) {
		onSuccess(statusCode, headers,
				decodeBytes(responseBytes, j()));
	}

	@Override
	public void a(int statusCode, f_2[] headers, byte[] responseBytes,
			Throwable throwable) {
		onFailure(statusCode, headers,
				decodeBytes(responseBytes, j()),
				throwable);
	}

	/**
	 * Returns null for a null body or an unsupported encoding. An empty array gives "".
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

	public abstract void onSuccess(int statusCode, f_2[] headers,
			String responseString);

	public abstract void onFailure(int statusCode, f_2[] headers,
			String responseString, Throwable throwable);

}
