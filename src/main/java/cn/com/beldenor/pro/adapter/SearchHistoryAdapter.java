/*
 * Shows saved search strings, each with a delete button. The delete button removes that string
 * from the search_history table through a SearchHistoryDao created in the constructor. Rows are
 * inflated from item_search_history, and their SearchHolder is cached in the view tag so it is
 * reused whenever the list recycles a view.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.ErrorEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.database.SearchHistoryDao;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<String> {

    private SearchHistoryDao historyDao;

    public SearchHistoryAdapter(Context context, List<String> items) {
        super(context, items);
        historyDao = new SearchHistoryDao(context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
            holder = new SearchHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            String searchText = items.get(position);
            // Null or empty strings get neither text nor a listener, so a recycled row keeps its
            // previous text and click handler.
            if (!TextUtils.isEmpty(searchText)) {
                holder.searchText.setText(searchText);
                // A new listener is set on every bind and replaces the one from the row's previous
                // position, so a click deletes the text bound last.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        historyDao.deleteSearchText(searchText);
                        // Only the database row is removed here; the adapter's items list still
                        // holds the string until something replaces that list.
                        EventBusHelper.post(new ErrorEvent());
                    }
                });
            }
        }
        return convertView;
    }

    class SearchHolder implements ViewBinder {
        @ResourceId(R.id.search_text)
        TextView searchText;
        @ResourceId(R.id.btn_delete)
        ImageButton deleteButton;

        @Override
        public void bind(View view) {
            ViewInjector.bind(view, this);
        }
    }
}
