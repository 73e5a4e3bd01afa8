// Stand-in for shizhefei ViewPagerIndicator's ColorBar (the library is not served): a bar of one colour (an ARGB value) and a height in pixels under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public ColorBar(Context context, int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    @Override
    public void draw(Canvas canvas, float left, float right, int bottom) {
        canvas.drawRect(left, bottom - mHeight, right, bottom, mPaint);
    }
}
