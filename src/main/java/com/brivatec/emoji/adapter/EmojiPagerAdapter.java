/*
 * Serves prebuilt GridViews to a ViewPager. Each page object is the view itself, which is why
 * isViewFromObject compares identity.
 */
package com.brivatec.emoji.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages the emoji panel's grids, one grid a page.
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private final List<GridView> pages;

    public EmojiPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView instance comes back on every visit, so it must have no parent when
        // added; destroyItem removes it from the container.
        GridView page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
