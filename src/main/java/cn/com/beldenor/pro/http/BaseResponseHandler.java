package cn.com.beldenor.pro.http;

/**
 * Every handler in this package descends from here, so the setUseSynchronousMode(true) call applies to all of them.
 */
public abstract class BaseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	public BaseResponseHandler() {
		super();
		setUseSynchronousMode(true);
	}

}
