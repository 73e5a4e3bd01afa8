/*
 * Turns a decoded response body, or a failure, into a RequestResult; RequestResponseHandler
 * rejects null returns.
 */
package cn.com.beldenor.pro.http;

import cz.msebera.android.httpclient.Header;

public interface ResponseParser {
	RequestResult parseResponse(int statusCode, Header[] headers,
			String responseString);

	RequestResult parseFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable);
}
