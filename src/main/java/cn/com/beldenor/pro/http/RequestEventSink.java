/*
 * Sending side of the event pipeline: RequestResponseHandler calls these on the thread running the
 * request, and AsyncResultHandler turns each call into a RequestCallback method. isSynchronous
 * reports whether that happens inline.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

public interface RequestEventSink {

	public void sendStart(int requestCode);

	public void sendRetry(int requestCode, int retryNo);

	public void sendSuccess(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result);

	public void sendFailure(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result, Throwable e);

	public void sendProgress(int requestCode, long bytesWritten, long bytesTotal);

	public void sendFinish(int requestCode);

	public boolean isSynchronous();
	
	public void sendCancel(int requestCode);

}
