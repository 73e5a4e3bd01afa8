// Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView (the library is not served): a scrolling row of tab views; a click selects a tab, the selected tab is marked selected and gets the scroll bar under it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView {

    /**
     * Told when a tab is clicked.
     */
    interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private final LinearLayout mTabs;
    private ScrollBar mScrollBar;
    private OnItemSelectListener mOnItemSelectListener;
    private int mCurrentItem;
    private float mOffset;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    /**
     * Shows one tab view per page of the adapter.
     */
    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        mTabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, mTabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelected(position);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(Math.min(mCurrentItem, Math.max(0, adapter.getCount() - 1)));
    }

    void setCurrentItem(int position) {
        mCurrentItem = position;
        mOffset = 0;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
        View tab = mTabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
        invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        mCurrentItem = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabs.getChildAt(mCurrentItem);
        if (mScrollBar == null || tab == null) {
            return;
        }
        View next = mTabs.getChildAt(mCurrentItem + 1);
        if (next == null) {
            next = tab;
        }
        float left = tab.getLeft() + (next.getLeft() - tab.getLeft()) * mOffset;
        float right = tab.getRight() + (next.getRight() - tab.getRight()) * mOffset;
        mScrollBar.draw(canvas, left, right, getHeight());
    }
}
