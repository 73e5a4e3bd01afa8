/*
 * Placeholder that draws nothing until a delegate is set, then forwards each draw to it;
 * HtmlImageGetter sets the delegate after downloading.
 */
package cn.com.beldenor.pro.image;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable 代理
 *
 */
public class ProxyDrawable extends BitmapDrawable {
	protected Drawable delegate;

	@Override
	public void draw(Canvas canvas) {
		if (delegate != null) {
			delegate.draw(canvas);
		}
	}
}
