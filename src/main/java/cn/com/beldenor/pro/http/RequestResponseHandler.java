/*
 * Bridges loopj response callbacks to an AsyncResultHandler and tags each event with the request
 * code fixed at construction. Text bodies from StringResponseHandler go through the ResponseParser
 * methods, and the resulting RequestResult is stamped with the request code before success or
 * failure is sent on. Lifecycle events run the library's own handling first and are then
 * forwarded. With a null AsyncResultHandler everything is still parsed, but nothing is delivered.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

public abstract class RequestResponseHandler extends StringResponseHandler
		implements ResponseParser {

	private final int requestCode;
	private AsyncResultHandler asyncHandler;

	public RequestResponseHandler(int requestCode,
			AsyncResultHandler asyncHandler) {
		this.requestCode = requestCode;
		this.asyncHandler = asyncHandler;
	}

	public RequestResponseHandler(int requestCode,
			AsyncResultHandler asyncHandler, String charset) {
		super(charset);
		this.requestCode = requestCode;
		this.asyncHandler = asyncHandler;
	}

	public int getRequestCode() {
		return requestCode;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		RequestResult result = parseResponse(statusCode, headers,
				responseString);
		// A null parse result stops delivery with an HttpException, so callbacks never receive a
		// null result.
		if (result == null) {
			throw new HttpException("onSuccess result is null");
		}
		// Stamped here so the result carries this handler's request code whatever the parser set.
		result.setRequestCode(requestCode);
		if (null != asyncHandler) {
			asyncHandler.sendSuccess(requestCode, statusCode, headers, result);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		RequestResult result = parseFailure(statusCode, headers,
				responseString, throwable);
		if (result == null) {
			throw new HttpException("onFailure result is null");
		}
		result.setRequestCode(requestCode);
		if (null != asyncHandler) {
			asyncHandler.sendFailure(requestCode, statusCode, headers, result,
					throwable);
		}
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		if (null != asyncHandler) {
			asyncHandler.sendProgress(requestCode, bytesWritten, totalSize);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (null != asyncHandler) {
			asyncHandler.sendStart(requestCode);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (null != asyncHandler) {
			asyncHandler.sendFinish(requestCode);
		}
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
		if (null != asyncHandler) {
			asyncHandler.sendRetry(requestCode, retryNo);
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (null != asyncHandler) {
			asyncHandler.sendCancel(requestCode);
		}
	}

	/**
	 * Fresh result with request code 0 and a null payload, for parsers to fill in.
	 */
	public static RequestResult createResult() {
		return new RequestResult();
	}
}
