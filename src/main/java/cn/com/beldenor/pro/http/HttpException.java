/*
 * Unchecked exception for HTTP handling errors; RequestResponseHandler throws it when a parser
 * returns a null result.
 */
package cn.com.beldenor.pro.http;

public class HttpException extends RuntimeException {

	private static final long serialVersionUID = 3994351802808598605L;

	public HttpException() {

	}

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}

	public HttpException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
