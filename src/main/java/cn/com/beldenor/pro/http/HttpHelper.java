/*
 * Static entry point for HTTP calls, all sent through one shared AppHttpClient with a 20 second
 * timeout, so its settings and default headers affect the whole process. The get and post variants
 * first ask the application whether a network is available. When none is, they return null without
 * sending and no callback fires, so callers must handle a null RequestHandle. Otherwise they clear
 * the client's default headers and set Connection: close before sending. setCharset changes how
 * later entity bodies are encoded.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import android.content.Context;
import android.text.TextUtils;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.util.Logger;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class HttpHelper {

	private static AppHttpClient client = new AppHttpClient();
	private static PersistentCookieStore cookieStore = null;
	private static String charset = "UTF-8";

	static {
		// loopj timeouts are in milliseconds, so 20000 sets 20 seconds for both connecting and
		// waiting on the response.
		client.setTimeout(20000);
	}

	public static AsyncHttpClient getClient() {
		return client;
	}

	public static void initCookieStore(Context context) {
		// Only the first call installs a store; later calls keep it even with another Context. The
		// application context is passed so the store holds no shorter-lived Context.
		if (null == cookieStore) {
			PersistentCookieStore store = new PersistentCookieStore(
					context.getApplicationContext());
			client.setCookieStore(store);
			cookieStore = store;
		}
	}

	public static PersistentCookieStore getCookieStore() {
		return cookieStore;
	}

	public static void setCharset(String charset) {
		// Null, empty or unchanged input is ignored, so the charset can never become empty.
		if (!TextUtils.isEmpty(charset) && !HttpHelper.charset.equals(charset)) {
			HttpHelper.charset = charset.intern();
		}
	}

	public static String getCharset() {
		return charset;
	}

	public static RequestHandle get(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		// Clears every default header on the shared client, including any set elsewhere, before
		// adding Connection: close for this call.
		client.removeAllHeaders();
		client.addHeader("Connection", "close");
		return client.get(url, params, responseHandler);
	}

	public static RequestHandle getWithHeader(String url, RequestParams params,
			String header, String headerContent, ResponseHandlerInterface responseHandler) {
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestHeader", header + ":" + headerContent);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		client.removeAllHeaders();
		client.addHeader("Connection", "close");
		// Sent with this request only, not set on the shared client.
		Header[] headers = new Header[] { new BasicHeader(header, headerContent) };
		return client.get(null, url, headers, params, responseHandler);
	}
		
	public static RequestHandle post(String url,
			RequestParams params, ResponseHandlerInterface responseHandler) {
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		client.removeAllHeaders();
		client.addHeader("Connection", "close");
		return client.post(url, params, responseHandler);
	}

	public static RequestHandle postWithHeader(String url,
			RequestParams params, String headerName, String headerVal,
			ResponseHandlerInterface responseHandler) {
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestHeader", headerName + ":" + headerVal);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		client.removeAllHeaders();
		client.addHeader("Connection", "close");
		// Sent with this request only, not set on the shared client.
		Header[] headers = new Header[] { new BasicHeader(headerName, headerVal) };
		// With a null content type AppHttpClient.sendRequest adds no Content-Type header of its
		// own.
		return client.post(null, url, headers, params, null, responseHandler);
	}

	public static RequestHandle postEntity(Context context, String url,
			String body, String mimeType, ResponseHandlerInterface responseHandler) {
		// Unlike get and post, this path neither checks the network nor resets the shared default
		// headers, so headers left on the client by the last call go with this request.
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestParams", body);
		// The body is encoded with the shared charset, UTF-8 unless setCharset has changed it.
		StringEntity entity = new StringEntity(body,
				charset);
		return client.post(context, url, entity, mimeType, responseHandler);
	}

	public static RequestHandle postText(Context context, String url,
			String body, ResponseHandlerInterface responseHandler) {
		return postEntity(context, url, body, "text/plain", responseHandler);
	}

	public static RequestHandle postJson(Context context, String url,
			String json, ResponseHandlerInterface responseHandler) {
		return postEntity(context, url, json, "application/json", responseHandler);
	}
	
}
