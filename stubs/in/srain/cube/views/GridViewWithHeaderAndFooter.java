// Stand-in for cube-sdk's GridViewWithHeaderAndFooter as the patched cube-sdk the app was built against had
// it: each header and footer view takes a whole row, and item clicks are handed the data's own positions
// (the app's grid screens read adapter.getItem(position) directly). 1.0.44, the only version served,
// counts the header row's cells in those positions, so a tap opened the wrong item or none.
package in.srain.cube.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private final Map<View, RowView> rows = new HashMap<View, RowView>();
    private RowsAdapter rowsAdapter;
    /** As asked for (GridView tells its own count only once laid out); set while GridView is made. */
    private int requestedColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        changed();
    }

    public void addFooterView(View view) {
        footers.add(view);
        changed();
    }

    public boolean removeHeaderView(View view) {
        boolean removed = headers.remove(view);
        changed();
        return removed;
    }

    public boolean removeFooterView(View view) {
        boolean removed = footers.remove(view);
        changed();
        return removed;
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        rowsAdapter = adapter == null ? null : new RowsAdapter(adapter);
        super.setAdapter(rowsAdapter);
    }

    /** The listener gets the position in the caller's adapter; taps on header and footer rows are not passed on. */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows take headerCells() positions before the data: with 1 header and 3
                // columns a tap at position 4 reaches the listener as 1, where cube-sdk 1.0.44
                // passes 4; header, filler and footer taps go nowhere.
                int index = position - headerCells();
                if (rowsAdapter != null && index >= 0 && index < rowsAdapter.data.getCount()) {
                    listener.onItemClick(parent, view, index, id);
                }
            }
        });
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        requestedColumns = numColumns;
        changed();
    }

    private int columns() {
        // Auto-fit asks for a negative count, so GridView's own count is used then, and anything
        // below 1 counts as 1, which keeps the row arithmetic from dividing by zero.
        return Math.max(1, requestedColumns > 0 ? requestedColumns : getNumColumns());
    }

    private int headerCells() {
        return headers.size() * columns();
    }

    private void changed() {
        if (rowsAdapter != null) {
            rowsAdapter.notifyDataSetChanged();
        }
    }

    /** Holds a header or footer view at the grid's whole width, in the first cell of its row. */
    private class RowView extends FrameLayout {

        RowView(View content) {
            super(content.getContext());
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * An empty cell of a header, footer or the last data row, as tall as the cell before it: GridView
     * starts the next row below the last cell of a row.
     */
    private static class Filler extends View {

        Filler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0);
        }
    }

    /** The header rows, the caller's items (the last row filled up with empty cells), the footer rows. */
    private class RowsAdapter extends BaseAdapter implements WrapperListAdapter {

        final ListAdapter data;

        RowsAdapter(ListAdapter data) {
            this.data = data;
            data.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int dataCells() {
            int count = data.getCount();
            // Rounds the data up to whole rows so footers start a row: 5 items in 3 columns give 5
            // + (3 - 2) % 3 = 6 cells; 6 items give 6 + 3 % 3 = 6.
            return count + (columns() - count % columns()) % columns();
        }

        /** The index in data, or -1 for a cell of a header, footer or the filling. */
        private int dataIndex(int position) {
            int index = position - headerCells();
            return index >= 0 && index < data.getCount() ? index : -1;
        }

        /** The header or footer view whose row starts at this position, or null. */
        private View rowContent(int position) {
            if (position % columns() != 0) {
                return null;
            }
            if (position < headerCells()) {
                return headers.get(position / columns());
            }
            int footer = position - headerCells() - dataCells();
            return footer >= 0 ? footers.get(footer / columns()) : null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return data;
        }

        @Override
        public int getCount() {
            return headerCells() + dataCells() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int index = dataIndex(position);
            return index >= 0 ? data.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            int index = dataIndex(position);
            return index >= 0 ? data.getItemId(index) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return data.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = dataIndex(position);
            return index >= 0 && data.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            return data.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = dataIndex(position);
            return index >= 0 ? data.getItemViewType(index) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = dataIndex(position);
            if (index >= 0) {
                return data.getView(index, convertView, parent);
            }
            View content = rowContent(position);
            if (content == null) {
                return new Filler(parent.getContext());
            }
            RowView row = rows.get(content);
            if (row == null) {
                row = new RowView(content);
                rows.put(content, row);
            }
            return row;
        }
    }
}
