package cn.com.beldenor.pro.http;

/**
 * Every handler in this package descends from here, so the a(true) call applies to all of them.
 */
public abstract class BaseResponseHandler extends com.d.a.a.c {

	public BaseResponseHandler() {
		super();
		a(true);
	}

}
