/*
 * Lets a list sit inside a scrolling parent by always measuring it at the full height of its
 * content.
 */
package cn.com.beldenor.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scrolling page or a list row: as tall as all its rows, so the page scrolls
 * instead of the list.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes ListView measure every row. The shift by 2 keeps the
        // value within the 30-bit size field of MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
