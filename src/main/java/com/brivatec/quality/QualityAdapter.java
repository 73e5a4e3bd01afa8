/*
 * Supplies rows for a list of quality labels, coloring the selected row purple and every other row
 * white. Each row reuses an inflated layout through a holder kept in the view's tag.
 * setSelectedQuality stores a new position and asks the list to redraw, so the colors move.
 */
package com.brivatec.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.danmaku.ijk.media.widget.R;

public class QualityAdapter extends BaseAdapter {
    private List<String> qualities;
    private Context context;
    /**
     * A row position, not a quality value. It starts at 2, the third row, so with fewer than three
     * labels no row is highlighted until a valid position is set.
     */
    private int selectedQuality = 2;

    public QualityAdapter(Context context, List<String> data) {
        this.context = context;
        this.qualities = data;
    }

    public void setSelectedQuality(int index) {
        selectedQuality = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return qualities != null ? qualities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return qualities != null ? qualities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_quality_list, parent, false);
            holder = new ViewHolder();
            holder.initViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (qualities != null && qualities.size() > 0) {
            holder.qualityText.setText(qualities.get(position));
            // Color is set on both branches because a recycled row may still carry the color of
            // the row it showed before.
            if (position == selectedQuality) {
                holder.qualityText.setTextColor(context.getResources().getColor(R.color.purple));
            } else {
                holder.qualityText.setTextColor(context.getResources().getColor(android.R.color.white));
            }
        }
        return view;
    }

    private class ViewHolder {
        TextView qualityText;

        public void initViews(View convertView) {
            qualityText = (TextView) convertView.findViewById(R.id.text_quality);
        }
    }

}
