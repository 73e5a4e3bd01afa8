/*
 * Shows one work item's detail text under a title. The item travels as a Parcelable in the
 * launching intent's extras, and those extras are built by createArguments. initViews reads the
 * item before it calls the base initViews.
 */
package cn.com.beldenor.pro.ui.training.work;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.WorkListItem;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;

public class WorkDetailsActivity extends BaseTitleActivity {

    private static final String className = "WorkDetailsActivity";
    private static final String EXTRA_WORK_ITEM = "work_item";

    /**
     * Returns only the extras bundle; the caller must attach it to the intent that starts this
     * activity.
     */
    public static Bundle createArguments(WorkListItem workListItem) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_WORK_ITEM, workListItem);
        return args;
    }

    @BindView(R.id.text_details)
    TextView mTextDetails;

    private WorkListItem workItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_details;
    }

    @Override
    protected String getPageName() {
        return className;
    }

    @Override
    protected String getTitleText() {
        // Falls back to an empty title when no item was passed.
        return (workItem != null) ? workItem.getTitle() : "";
    }

    @Override
    protected void initViews() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // The item is read before super.initViews() runs, so getTitleText returns the item's
            // title instead of an empty string if the base calls it there.
            workItem = (WorkListItem) args.getParcelable(EXTRA_WORK_ITEM);
        }

        super.initViews();

        if (workItem != null) {
            mTextDetails.setText(workItem.getDetail());
        }
    }
}
