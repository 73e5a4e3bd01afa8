/*
 * Draws a stroked square that the caller drives by calling focus, then focusSuccess or focusFail,
 * or focusCancel. show sets the paint colour, makes the view visible and redraws it. The shared
 * hide runnable turns the view invisible HIDE_DELAY ms after a result. focus and focusCancel
 * remove any pending hide, so a new tap is not hidden by the previous result's timer.
 */
package cn.com.beldenor.pro.ui.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The square drawn where the user tapped to focus: white while focusing, green when the focus
 * succeeded and red when it failed; it hides itself a moment after the result, or at once on
 * cancel.
 */
public class FocusIndicator extends View {

    private static final int HIDE_DELAY = 800; //millis

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp wide; on a screen of density 3 that is 6 pixels.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        setVisibility(INVISIBLE);
    }

    public void focus() {
        removeCallbacks(hide);
        show(Color.WHITE);
    }

    public void focusSuccess() {
        show(Color.GREEN);
        postDelayed(hide, HIDE_DELAY);
    }

    public void focusFail() {
        show(Color.RED);
        postDelayed(hide, HIDE_DELAY);
    }

    public void focusCancel() {
        removeCallbacks(hide);
        setVisibility(INVISIBLE);
    }

    private void show(int color) {
        paint.setColor(color);
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps it
        // inside the view. With a 6 px stroke, the square runs from 3 to width - 3.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
