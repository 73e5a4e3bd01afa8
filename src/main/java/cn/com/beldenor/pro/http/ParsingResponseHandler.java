/*
 * Turns response text into a RequestResult for RequestResponseHandler. Each success is logged and
 * passed to buildResult along with a fresh empty result. Each failure is logged and answered with
 * an empty result, so failure callbacks always receive a non-null result whose payload is null.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

import cn.com.beldenor.pro.util.Logger;

public abstract class ParsingResponseHandler extends RequestResponseHandler {

	public ParsingResponseHandler(int requestCode, AsyncResultHandler handler) {
		super(requestCode, handler);
	}

	public ParsingResponseHandler(int requestCode, AsyncResultHandler handler,
			String charset) {
		super(requestCode, handler, charset);
	}

	@Override
	public RequestResult parseResponse(int statusCode, Header[] headers,
			String responseString) {
		Logger.info("HttpResponse", "request finished " + statusCode
				+ ", response --" + responseString);
		RequestResult message = buildResult(statusCode, headers, responseString,
				createResult());
		return message;
	}

	@Override
	public RequestResult parseFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Logger.debug("HttpResponse", "request failure " + statusCode
				+ ", response --" + responseString);
		return createResult();
	}

	/**
	 * Must return a non-null result, or RequestResponseHandler throws HttpException.
	 */
	public abstract RequestResult buildResult(int statusCode,
			Header[] headers, String responseString,
			RequestResult result);
}
