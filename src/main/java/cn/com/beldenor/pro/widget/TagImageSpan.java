/*
 * Draws the span's drawable centred vertically on the text of its line, keeping the rest of
 * ImageSpan's behaviour.
 */
package cn.com.beldenor.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image (a tag) in place of text, centred on the height of the line's text rather than sitting
 * on its baseline.
 */
public class TagImageSpan extends ImageSpan {

    public TagImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // save and restore keep the translation from affecting whatever is drawn after the span.
        canvas.save();
        // y is the baseline and ascent is negative, so (ascent + descent) / 2 is the text's
        // centre. Example: ascent -40, descent 10 and a drawable 20 tall put the top at y - 15 -
        // 10 = y - 25.
        canvas.translate(x, y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
