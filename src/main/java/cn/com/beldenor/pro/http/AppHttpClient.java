package cn.com.beldenor.pro.http;

import a.a.a.a.c.d.q;
import a.a.a.a.f.c.j;
import a.a.a.a.j.b.s;
import a.a.a.a.o.g;

import android.content.Context;
import android.os.Looper;

import com.d.a.a.aa;
import com.d.a.a.af;
import com.d.a.a.b_2;
import com.d.a.a.y;

public class AppHttpClient extends af {

	public AppHttpClient() {
		super();
	}

	public AppHttpClient(j schemeRegistry) {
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
	protected y a(s client,
			g httpContext, q uriRequest,
			String contentType, aa responseHandler, Context context) {
		if (contentType != null) {
			uriRequest.a("Content-Type", contentType);
		}
		responseHandler.a(true);
		responseHandler.a(uriRequest.i_());
		responseHandler.a(uriRequest.l());

		b_2 request = b(client,
				httpContext, uriRequest, contentType, responseHandler, context);
		y handler;
		// Threads with a Looper use the pool; others run the request in place.
		if (Looper.myLooper() != null) {
			f().submit(request);
			handler = new y(request);
		} else {
			// Blocks the calling thread until the request ends, so the returned y holds no
			// request.
			request.run();
			handler = new y(null);
		}
		return handler;
	}
}
