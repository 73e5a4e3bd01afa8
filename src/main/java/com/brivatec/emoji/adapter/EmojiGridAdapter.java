/*
 * Adapts one page's emoji codes to a grid of square ImageViews. A backspace cell follows the
 * codes, so position size() is always backspace and getItem() returns null for it. getView()
 * recycles any ImageView and resets its size, background and click state. The backspace cell gets
 * its own click listener only when the context implements the listener interface.
 * EmojiClickManager tells the two kinds of cell apart by the same last-position rule.
 */
package com.brivatec.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivatec.emoji.EmojiHelper;
import com.brivatec.emoji.EmojiR;
import com.brivatec.emoji.EmojiUtils;

import java.util.List;

/**
 * One page of the emoji panel: a square cell per emoji name, then a backspace cell as the last
 * item. When the context is an {@link EmojiHelper.OnBackspaceClickListener} the backspace cell
 * calls it; otherwise the grid's item click gets it like any other cell.
 */
public class EmojiGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emojiNames;
    private final int itemWidth;

    public EmojiGridAdapter(Context context, List<String> emojiNames, int itemWidth) {
        this.context = context;
        this.emojiNames = emojiNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // One more than the number of codes, for the backspace cell; an empty list still yields a
        // single cell.
        return emojiNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < emojiNames.size() ? emojiNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The code of the emoji at the position, e.g. "[em_3]". */
    public String getEmojiName(int position) {
        // Unlike getItem(), this throws for the backspace position.
        return emojiNames.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Reset every time, since a recycled view may come from any cell.
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundResource(EmojiR.Drawables.bg_emoji_selector);
        if (position == getCount() - 1) {
            view.setImageResource(EmojiR.Drawables.emoji_backspace);
            if (context instanceof EmojiHelper.OnBackspaceClickListener) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EmojiHelper.OnBackspaceClickListener) context).onEmojiBackspaceClicked(v);
                    }
                });
                // Returns before the reset below, so the listener just set stays.
                return view;
            }
        } else {
            view.setImageResource(EmojiUtils.getEmojiResource(getEmojiName(position)));
        }
        // A recycled backspace cell must not keep its listener.
        view.setOnClickListener(null);
        // setOnClickListener made the view clickable; clearing that lets the grid's own item click
        // reach this cell.
        view.setClickable(false);
        return view;
    }
}
