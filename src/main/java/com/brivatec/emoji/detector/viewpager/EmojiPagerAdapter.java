/*
 * Splits the emoji map's keys into pages of 34 and gives each page to a fragment that builds its
 * grid. getCount() and pageNames() compute the same split from EmojiUtils.getEmojiMap(). The page
 * number travels in the fragment's arguments, so a recreated fragment rebuilds the same page.
 * Every grid sends its clicks to the single EmojiClickManager.
 */
package com.brivatec.emoji.detector.viewpager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brivatec.emoji.EmojiUtils;
import com.brivatec.emoji.adapter.EmojiGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji keyboard's pages as fragments: 34 emoji and a backspace cell a page, seven columns,
 * in the order of the emoji map. Clicks go to {@link EmojiClickManager}.
 */
public class EmojiPagerAdapter extends FragmentPagerAdapter {

    /**
     * 34 codes plus the backspace cell fill five rows of seven.
     */
    private static final int PAGE_SIZE = 34;

    public EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    static List<String> pageNames(int page) {
        // Copied on every call; the split relies on the map giving its keys in the same order each
        // time.
        List<String> names = new ArrayList<String>(EmojiUtils.getEmojiMap().keySet());
        // Example with 80 codes: page 2 runs from 68 to min(80, 102) = 80, the last 12 codes.
        return new ArrayList<String>(names.subList(page * PAGE_SIZE,
                Math.min(names.size(), (page + 1) * PAGE_SIZE)));
    }

    @Override
    public int getCount() {
        // Ceiling division: 80 codes give (80 + 33) / 34 = 3 pages, and an empty map gives none.
        return (EmojiUtils.getEmojiMap().size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = new EmojiPageFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the page survives the fragment being
        // recreated.
        args.putInt(EmojiPageFragment.ARG_PAGE, position);
        page.setArguments(args);
        return page;
    }

    /** One page of the keyboard. */
    public static class EmojiPageFragment extends Fragment {
        static final String ARG_PAGE = "page";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Cells of 35 dp, converted to pixels for the adapter.
            int itemSize = (int) (35 * getResources().getDisplayMetrics().density);
            GridView grid = new GridView(getActivity());
            grid.setBackgroundColor(Color.rgb(248, 248, 248));
            grid.setSelector(android.R.color.transparent);
            grid.setNumColumns(7);
            // Columns keep their width, and leftover width goes into the spacing.
            grid.setStretchMode(GridView.STRETCH_SPACING);
            grid.setAdapter(new EmojiGridAdapter(getActivity(), pageNames(getArguments().getInt(ARG_PAGE)), itemSize));
            grid.setOnItemClickListener(EmojiClickManager.getInstance());
            return grid;
        }
    }
}
