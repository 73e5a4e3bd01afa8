/*
 * Sends each request through the loopj client with its response handler forced into synchronous
 * mode, so callbacks run on whichever thread executes the request. The calling thread decides
 * which thread that is. A thread with a Looper hands the request to the client's pool and gets
 * control back at once. Any other thread runs the request before sendRequest returns. The
 * constructors only pass their arguments on to SyncHttpClient.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;

public class AppHttpClient extends SyncHttpClient {

	public AppHttpClient() {
		super();
	}

	public AppHttpClient(SchemeRegistry schemeRegistry) {
		super(schemeRegistry);
	}

	public AppHttpClient(int httpPort, int httpsPort) {
		super(httpPort, httpsPort);
	}

	public AppHttpClient(int httpPort) {
		super(httpPort);
	}

	public AppHttpClient(boolean fixNoHttpResponseException, int httpPort,
			int httpsPort) {
		super(fixNoHttpResponseException, httpPort, httpsPort);
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client,
			HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, ResponseHandlerInterface responseHandler, Context context) {
		// A null content type adds no header here, which is how HttpHelper.postWithHeader sends
		// its requests.
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		// In synchronous mode the library calls the handler directly on the thread running the
		// request instead of posting through its own Handler; AsyncResultHandler does any later
		// hop to a Looper thread.
		responseHandler.setUseSynchronousMode(true);
		// The outgoing headers and URI are copied onto the handler so response callbacks can read
		// what was sent.
		responseHandler.setRequestHeaders(uriRequest.getAllHeaders());
		responseHandler.setRequestURI(uriRequest.getURI());

		AsyncHttpRequest request = newAsyncHttpRequest(client,
				httpContext, uriRequest, contentType, responseHandler, context);
		RequestHandle handler;
		// Threads with a Looper use the pool; others run the request in place.
		if (Looper.myLooper() != null) {
			getThreadPool().submit(request);
			handler = new RequestHandle(request);
		} else {
			// Blocks the calling thread until the request ends, so the returned RequestHandle holds no
			// request.
			request.run();
			handler = new RequestHandle(null);
		}
		return handler;
	}
}
