/*
 * Adapts a plain RequestCallback to the event pipeline: AsyncResultHandler delivers each event
 * here on its chosen thread, and each callback passes the event on to the stored delegate if one
 * is set. Start, finish, retry, cancel and progress call the base class first so its log lines are
 * written. Success and failure have no base behaviour and go straight to the delegate. After
 * release, events still queued are handled but reach nobody.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

public class DelegatingResultHandler extends AsyncResultHandler {

	/**
	 * Set at construction and cleared by release; while it is null each callback does nothing
	 * beyond the base logging.
	 */
	private RequestCallback delegate;

	public DelegatingResultHandler(RequestCallback callback) {
		this.delegate = callback;
	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result) {
		RequestCallback callback = this.delegate;
		if (delegate != null) {
			callback.onRequestSuccess(requestCode, statusCode, headers, result);
		}
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result, Throwable e) {
		RequestCallback callback = this.delegate;
		if (delegate != null) {
			callback.onRequestFailure(requestCode, statusCode, headers, result,
					e);
		}
	}

	@Override
	public void onRequestProgress(int requestCode, long bytesWritten,
			long totalSize) {
		super.onRequestProgress(requestCode, bytesWritten, totalSize);
		RequestCallback callback = this.delegate;
		if (delegate != null) {
			callback.onRequestProgress(requestCode, bytesWritten, totalSize);
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		super.onRequestStart(requestCode);
		RequestCallback callback = this.delegate;
		if (callback != null) {
			callback.onRequestStart(requestCode);
		}
	}

	@Override
	public void onRequestFinished(int requestCode) {
		super.onRequestFinished(requestCode);
		RequestCallback callback = this.delegate;
		if (callback != null) {
			callback.onRequestFinished(requestCode);
		}
	}

	@Override
	public void onRequestRetry(int requestCode, int retryNo) {
		super.onRequestRetry(requestCode, retryNo);
		RequestCallback callback = this.delegate;
		if (callback != null) {
			callback.onRequestRetry(requestCode, retryNo);
		}
	}

	@Override
	public void onRequestCancel(int requestCode) {
		super.onRequestCancel(requestCode);
		RequestCallback callback = this.delegate;
		if (callback != null) {
			callback.onRequestCancel(requestCode);
		}
	}

	/**
	 * For a screen that is going away: later events are dropped and the screen is no longer
	 * referenced.
	 */
	public void release() {
		// cancel comes first so no new Messages are sent; clearing the delegate then covers
		// Messages that were already posted.
		cancel();
		delegate = null;
	}
}
