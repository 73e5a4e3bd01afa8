package cn.com.beldenor.pro.http;

import a.a.a.a.f_2;

/**
 * Neither method may return null, or RequestResponseHandler throws HttpException.
 */
public interface ResponseParser {
	RequestResult parseResponse(int statusCode, f_2[] headers,
			String responseString);

	RequestResult parseFailure(int statusCode, f_2[] headers,
			String responseString, Throwable throwable);
}
