// Stand-in for MagicIndicator's LinePagerIndicator (MagicIndicator is not served): a line along the bottom of the current title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitles;
    private Integer[] mColors;
    private float mLineHeight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = colors;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (mTitles == null || position < 0 || position >= mTitles.size()) {
            return;
        }
        View current = mTitles.get(position);
        View next = position + 1 < mTitles.size() ? mTitles.get(position + 1) : current;
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        float parentLeft = ((View) current.getParent()).getLeft();
        mLineRect.set(parentLeft + left, getHeight() - mLineHeight, parentLeft + right, getHeight());
        if (mColors != null && mColors.length > 0) {
            // The colour jumps with the page here; MagicIndicator's LinePagerIndicator blends from
            // this page's colour to the next one's by the offset.
            mPaint.setColor(mColors[position % mColors.length]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mLineRect, mPaint);
    }
}
