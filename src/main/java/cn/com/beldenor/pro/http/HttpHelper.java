package cn.com.beldenor.pro.http;

import a.a.a.a.h.m;

import android.content.Context;
import android.text.TextUtils;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.util.Logger;

import com.d.a.a.a_2;
import com.d.a.a.aa;
import com.d.a.a.v;
import com.d.a.a.y;
import com.d.a.a.z_2;

/**
 * Every call here configures the one static client, so requests from different threads share its
 * header state.
 */
public class HttpHelper {

	private static AppHttpClient client = new AppHttpClient();
	private static v cookieStore = null;
	private static String charset = "UTF-8";

	static {
		client.c(20000);
	}

	public static a_2 getClient() {
		return client;
	}

	public static void initCookieStore(Context context) {
		// Only the first call creates the store. Later calls keep the first store even if a
		// different Context is passed.
		if (null == cookieStore) {
			// The application context is used, whatever Context the caller hands in.
			v store = new v(
					context.getApplicationContext());
			client.a(store);
			cookieStore = store;
		}
	}

	public static v getCookieStore() {
		return cookieStore;
	}

	public static void setCharset(String charset) {
		// Null, empty or unchanged values are ignored, so the charset is never blank.
		if (!TextUtils.isEmpty(charset) && !HttpHelper.charset.equals(charset)) {
			HttpHelper.charset = charset.intern();
		}
	}

	public static String getCharset() {
		return charset;
	}

	public static y get(String url, z_2 params,
			aa responseHandler) {
		// Returns null while offline and the handler then gets no callbacks, so callers must
		// null-check the result.
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		client.k();
		client.a("Connection", "close");
		return client.b(url, params, responseHandler);
	}

	public static y getWithHeader(String url, z_2 params,
			String header, String headerContent, aa responseHandler) {
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestHeader", header + ":" + headerContent);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		client.k();
		client.a("Connection", "close");
		// Set after Connection: close, on the shared client.
		client.a(header, headerContent);
		return client.b(url, params, responseHandler);
	}
		
	public static y post(String url,
			z_2 params, aa responseHandler) {
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		client.k();
		client.a("Connection", "close");
		return client.c(url, params, responseHandler);
	}

	public static y postWithHeader(String url,
			z_2 params, String headerName, String headerVal,
			aa responseHandler) {
		if (!BeldeNorApp.getInstance().checkNetwork()){
			return null;
		}
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestHeader", headerName + ":" + headerVal);
		Logger.info("HttpRequestParams", params != null ? params.toString()
				: "");
		client.k();
		client.a("Connection", "close");
		client.a(headerName, headerVal);
		return client.c(url, params, responseHandler);
	}

	/**
	 * Unlike get and post, there is no checkNetwork gate here. The body is encoded with the
	 * current charset.
	 */
	public static y postEntity(Context context, String url,
			String body, String mimeType, aa responseHandler) {
		Logger.info("HttpRequestUrl", url);
		Logger.info("HttpRequestParams", body);
		m entity = new m(body,
				charset);
		return client.b(context, url, entity, mimeType, responseHandler);
	}

	public static y postText(Context context, String url,
			String body, aa responseHandler) {
		return postEntity(context, url, body, "text/plain", responseHandler);
	}

	public static y postJson(Context context, String url,
			String json, aa responseHandler) {
		return postEntity(context, url, json, "application/json", responseHandler);
	}
	
}
