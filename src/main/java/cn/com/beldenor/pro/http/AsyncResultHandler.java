/*
 * Receives request events from the network side and turns each into a RequestCallback call, either
 * at once or by way of an Android Handler. Each send method packs its arguments into a Message:
 * what is a message id, arg1 is the request code and obj is an Object array. handleMessage unpacks
 * the same layout. If the object was built on a thread with a Looper, messages are posted and
 * handled on that thread; otherwise they are handled inline on the sending thread. Once cancel is
 * called, every later send is dropped.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.beldenor.pro.util.Logger;

public abstract class AsyncResultHandler implements RequestEventSink,
		RequestCallback {
	/**
	 * Message ids travel in msg.what and must stay distinct, since handleMessage switches on them
	 * to pick both the callback and the payload layout.
	 */
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;
	protected static final int PROGRESS_MESSAGE = 4;
	protected static final int RETRY_MESSAGE = 5;
	protected static final int CANCEL_MESSAGE = 6;

	private static final String TAG = "LineResultHandler";

	private Handler handler;
	/**
	 * True when the constructing thread had no Looper; no Handler exists then, and each event is
	 * handled on the thread that sends it.
	 */
	private boolean synchronous = false;

	/**
	 * Set only by cancel and never cleared in this class, so a cancelled instance stays silent
	 * from then on.
	 */
	private boolean cancelled = false;

	public AsyncResultHandler() {
		super();
		setupHandler();
	}

	/**
	 * Looper.myLooper reflects the thread running the constructor, so the thread an instance is
	 * created on decides where its callbacks run. The null check keeps a repeated call from
	 * replacing an existing handler.
	 */
	protected void setupHandler() {
		if (Looper.myLooper() == null) {
			synchronous = true;
		} else if (null == handler) {
			handler = new MainThreadHandler(this);
		}
	}

	@Override
	public void sendSuccess(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result) {
		// Cancelled events are dropped before a Message is taken from the pool, so nothing is
		// queued for them.
		if (!isCancelled()) {
			// Payload layout must match the indexes read in handleMessage: status, headers,
			// result.
			Message msg = obtainMessage(SUCCESS_MESSAGE, requestCode,
					new Object[]{statusCode, headers, result});
			sendMessage(msg);
		}
	}

	@Override
	public void sendFailure(int requestCode, int statusCode,
			Header[] headers,
			RequestResult result, Throwable error) {
		if (!isCancelled()) {
			// The failure payload adds the error as a fourth element; handleMessage needs all four
			// before it calls onRequestFailure.
			Message msg = obtainMessage(FAILURE_MESSAGE, requestCode,
					new Object[]{statusCode, headers, result, error});
			sendMessage(msg);
		}
	}

	@Override
	public void sendProgress(int requestCode, long bytesWritten, long bytesTotal) {
		if (!isCancelled()) {
			// Both counts are boxed as Long, matching the (Long) casts in handleMessage.
			Message msg = obtainMessage(PROGRESS_MESSAGE, requestCode,
					new Object[]{bytesWritten, bytesTotal});
			sendMessage(msg);
		}
	}

	@Override
	public void sendStart(int requestCode) {
		if (!isCancelled()) {
			Message msg = obtainMessage(START_MESSAGE, requestCode, null);
			sendMessage(msg);
		}
	}

	@Override
	public void sendFinish(int requestCode) {
		if (!isCancelled()) {
			Message msg = obtainMessage(FINISH_MESSAGE, requestCode, null);
			sendMessage(msg);
		}
	}

	@Override
	public void sendCancel(int requestCode) {
		if (!isCancelled()) {
			Message msg = obtainMessage(CANCEL_MESSAGE, requestCode, null);
			sendMessage(msg);
		}
	}

	@Override
	public void sendRetry(int requestCode, int retryNo) {
		if (!isCancelled()) {
			Message msg = obtainMessage(RETRY_MESSAGE, requestCode,
					new Object[]{retryNo});
			sendMessage(msg);
		}
	}

	@Override
	public boolean isSynchronous() {
		return synchronous;
	}

	@Override
	public void onRequestProgress(int requestCode, long bytesWritten,
			long totalSize) {
		// The percentage is bytesWritten over totalSize times 100, so 512 of 2048 logs 25%. A zero
		// or negative total logs -1 instead of dividing.
		Logger.info(
				TAG,
				String.format("Progress %d from %d (%2.0f%%)", bytesWritten,
						totalSize, (totalSize > 0) ? (bytesWritten * 1.0
								/ totalSize * 100) : -1));
	}

	@Override
	public void onRequestStart(int requestCode) {
		Logger.info(TAG, "Request is start");
	}

	@Override
	public void onRequestFinished(int requestCode) {
		Logger.info(TAG, "Request is finished");
	}

	@Override
	public void onRequestRetry(int requestCode, int retryNo) {
		Logger.info(TAG, String.format("Request retry no. %d", retryNo));
	}

	@Override
	public void onRequestCancel(int requestCode) {
		Logger.info(TAG, "Request is cancelled");
	}

	/**
	 * Only stops future send calls; Messages already posted still reach handleMessage, which does
	 * not check the flag.
	 */
	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	protected void sendMessage(Message msg) {
		// Inline path: handleMessage runs first and recycle then returns the Message to the pool,
		// so overrides of handleMessage must not keep msg after returning.
		if (isSynchronous() || null == handler) {
			handleMessage(msg);
			msg.recycle();
		} else {
			// An interrupted sending thread drops the event without posting it.
			if (!Thread.currentThread().isInterrupted()) {
				handler.sendMessage(msg);
			}
		}
	}

	protected Message obtainMessage(int responseMessageId, int requestCode,
			Object responseMessageData) {
		Message msg = null;
		// Without a Handler the Message has no target and is only handled through the inline path
		// in sendMessage; with one, Message.obtain binds it to that Handler.
		if (null == handler) {
			msg = Message.obtain();
			if (msg != null) {
				msg.what = responseMessageId;
				msg.obj = responseMessageData;
				msg.arg1 = requestCode;
			}
		} else {
			msg = Message.obtain(handler, responseMessageId,
					responseMessageData);
			msg.arg1 = requestCode;
		}
		return msg;
	}

	/**
	 * Runs on the Handler's thread when posted, otherwise on the sender's thread. Short or missing
	 * payload arrays are logged and skipped. For example, a success array {200, headers, result}
	 * becomes onRequestSuccess(code, 200, headers, result). Only the progress callback is wrapped
	 * in a catch; exceptions from the other callbacks propagate to the sender or the looper.
	 */
	protected void handleMessage(Message msg) {
		Object[] response;
		int requestCode = msg.arg1;
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			response = (Object[]) msg.obj;
			if (response == null || response.length < 3) {
				Logger.debug(TAG, "MSG_SUCCESS didn't got enough params");
				break;
			}
			onRequestSuccess(requestCode, (Integer) response[0],
					(Header[]) response[1],
					(RequestResult) response[2]);
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			if (response == null || response.length < 4) {
				Logger.debug(TAG, "MSG_FAILURE didn't got enough params");
				break;
			}
			onRequestFailure(requestCode, (Integer) response[0],
					(Header[]) response[1],
					(RequestResult) response[2], (Throwable) response[3]);
			break;
		case START_MESSAGE:
			onRequestStart(requestCode);
			break;
		case FINISH_MESSAGE:
			onRequestFinished(requestCode);
			break;
		case PROGRESS_MESSAGE:
			response = (Object[]) msg.obj;
			if (response == null || response.length < 2) {
				Logger.debug(TAG, "MSG_PROGRESS didn't got enough params");
				break;
			}
			try {
				onRequestProgress(requestCode, (Long) response[0],
						(Long) response[1]);
			} catch (Throwable t) {
				Logger.debug(TAG, "custom onProgress contains error：" + t.toString());
			}
			break;
		case RETRY_MESSAGE:
			response = (Object[]) msg.obj;
			if (response == null || response.length < 1) {
				Logger.debug(TAG, "MSG_RETRY didn't get enough params");
				break;
			}
			onRequestRetry(requestCode, (Integer) response[0]);
			break;
		case CANCEL_MESSAGE:
			onRequestCancel(requestCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Delivers posted Messages back to the owning instance's handleMessage on the Looper thread
	 * where it was created.
	 */
	private static class MainThreadHandler extends Handler {
		private final AsyncResultHandler resultHandler;

		MainThreadHandler(AsyncResultHandler resultHandler) {
			this.resultHandler = resultHandler;
		}

		@Override
		public void handleMessage(Message msg) {
			resultHandler.handleMessage(msg);
		}
	}
}
