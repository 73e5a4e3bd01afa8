/*
 * Receiving side of the event pipeline, invoked by AsyncResultHandler on its delivery thread.
 * Every method carries the request code given to RequestResponseHandler, so one callback can tell
 * concurrent requests apart.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

public interface RequestCallback {

	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result);

	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result, Throwable e);

	public void onRequestProgress(int requestCode, long bytesWritten,
			long totalSize);

	public void onRequestStart(int requestCode);

	public void onRequestFinished(int requestCode);

	public void onRequestRetry(int requestCode, int retryNo);
	
	public void onRequestCancel(int requestCode);
}
