// Stand-in for MagicIndicator's WrapPagerIndicator (MagicIndicator is not served): a filled rounded box around the current title's text that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<View> mTitles;
    private float mRoundRadius;
    private int mHorizontalPadding;
    private int mVerticalPadding;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    /**
     * The text's box, centred in the title, widened by the paddings.
     */
    private RectF textBox(View title) {
        float width = title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
        float height = title.getHeight();
        if (title instanceof TextView) {
            TextView textView = (TextView) title;
            width = textView.getPaint().measureText(textView.getText().toString());
            Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
            height = metrics.descent - metrics.ascent;
        }
        float left = ((View) title.getParent()).getLeft() + title.getLeft() + (title.getWidth() - width) / 2f;
        float top = title.getTop() + (title.getHeight() - height) / 2f;
        return new RectF(left - mHorizontalPadding, top - mVerticalPadding, left + width + mHorizontalPadding, top + height + mVerticalPadding);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (mTitles == null || position < 0 || position >= mTitles.size()) {
            return;
        }
        RectF current = textBox(mTitles.get(position));
        RectF next = position + 1 < mTitles.size() ? textBox(mTitles.get(position + 1)) : current;
        mRect.set(current.left + (next.left - current.left) * positionOffset, current.top,
                current.right + (next.right - current.right) * positionOffset, current.bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no radius set, the corners here are square (radius 0); MagicIndicator's
        // WrapPagerIndicator rounds the box by half its height until a radius is given.
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
