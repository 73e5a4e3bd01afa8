/*
 * Carries one parsed response: the request code stamped by RequestResponseHandler and a payload
 * object set by the parser, which is null when none was set.
 */
package cn.com.beldenor.pro.http;

public class RequestResult {
	private int requestCode;
	private Object result;

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int mRequestCode) {
		this.requestCode = mRequestCode;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object mResult) {
		this.result = mResult;
	}
}
