/*
 * Shows one work list row: createView inflates item_work_list and binds its title view, and
 * showData copies the item's title into it.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.WorkListItem;

import in.srain.cube.views.list.ViewHolderBase;

public class WorkListViewHolder extends ViewHolderBase<WorkListItem> {

    @BindView(R.id.text_title)
    TextView mTitle;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_work_list, null);
        // mTitle is null until this bind, so showData must follow createView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData(int position, WorkListItem itemData) {
        mTitle.setText(itemData.getTitle());
    }
}
