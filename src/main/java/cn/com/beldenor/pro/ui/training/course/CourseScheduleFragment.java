/*
 * Course schedule tab. It lists the ScheduleListItem entries passed through its arguments, or
 * shows an empty message from a ViewStub when there are none. newInstance packs the list, and
 * initViews binds the views and picks which of the two to show.
 */
package cn.com.beldenor.pro.ui.training.course;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.ScheduleListAdapter;
import cn.com.beldenor.pro.data.ScheduleListItem;
import cn.com.beldenor.pro.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseScheduleFragment extends BaseFragment {

    private static final String TAG = "CourseScheduleFragment";
    public static final String EXTRA_SCHEDULE_LIST = "schedule_list";

    @BindView(R.id.listView)
    ListView mListView;

    /**
     * The list must be an ArrayList because the bundle stores a parcelable ArrayList.
     */
    public static CourseScheduleFragment newInstance(ArrayList<ScheduleListItem> scheduleList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_SCHEDULE_LIST, scheduleList);

        CourseScheduleFragment fragment = new CourseScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_schedule_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected void initViews() {
        // Binds mListView before either branch uses the root view.
        ButterKnife.bind(this, getRootView());

        List<ScheduleListItem> scheduleList =
                getArguments().getParcelableArrayList(EXTRA_SCHEDULE_LIST);
        // A null list and an empty list are treated the same: the empty view is shown.
        if (scheduleList == null || scheduleList.size() == 0) {
            showEmptyView();
        } else {
            showSchedule(scheduleList);
        }
    }

    private void showSchedule(List<ScheduleListItem> scheduleList) {
        BaseAdapter adapter = new ScheduleListAdapter(getActivity(), scheduleList);
        mListView.setAdapter(adapter);
    }

    private void showEmptyView() {
        // Inflating replaces the stub with its layout, and the inflated view is returned for
        // filling in.
        View view = ((ViewStub) getRootView().findViewById(R.id.empty_stub)).inflate();

        TextView textView = (TextView) view.findViewById(R.id.empty_text);
        textView.setText(R.string.text_empty_schedule);

        // The inflated empty view is made visible explicitly.
        view.setVisibility(View.VISIBLE);
    }
}
