/*
 * Checked exception that carries an int status code alongside the usual message and cause. Each
 * constructor stores the code, and getStatusCode returns it unchanged.
 */
package z.hol.e.a.error;

public class DownloadException extends Exception {

	private static final long serialVersionUID = 5979789125474339514L;

	private final int statusCode;

	/**
	 * Leaves message and cause unset and records only the status code.
	 */
	public DownloadException(final int statusCode) {
		this.statusCode = statusCode;
	}

	public DownloadException(final int statusCode, final String detailMessage,
			final Throwable throwable) {
		super(detailMessage, throwable);
		this.statusCode = statusCode;
	}

	public DownloadException(final int statusCode, final String detailMessage) {
		super(detailMessage);
		this.statusCode = statusCode;
	}

	public DownloadException(final int statusCode, final Throwable throwable) {
		super(throwable);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
