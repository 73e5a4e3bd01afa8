/*
 * Shows completed downloads from the host activity's task queue, newest finish first, and plays an
 * entry when it is tapped. initViews injects the views, creates the comparator and then binds the
 * queue. The list is built only when the host is a DownloadManagerActivity; otherwise taskProvider
 * stays null, and refresh and the list do nothing. refresh redraws the rows and re-checks the
 * empty placeholder. onDestroy unregisters and releases the adapter.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.DownloadedListAdapter;
import cn.com.beldenor.pro.adapter.Refreshable;
import cn.com.beldenor.pro.ui.activity.DownloadManagerActivity;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import z.hol.model.DownloadFile;
import z.hol.e.a.task.DownloadTask;

public class DownloadedFragment extends BaseFragment implements Refreshable {

    private static final String TAG = "DownloadedFragment";

    @ResourceId(value = R.id.listview)
    ListView listView;
    @ResourceId(value = R.id.view_empty_data)
    View emptyView;

    private DownloadedListAdapter adapter;

    private DownloadManagerActivity.TaskQueue taskProvider;
    private DoneTimeComparator comparator;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_download;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);
        // The comparator must exist before bindTaskProvider runs, because loadTasks sorts with it
        // straight away.
        comparator = new DoneTimeComparator();
        bindTaskProvider();
    }

    @Override
    protected void afterViewInflated() {

    }

    private void bindTaskProvider() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DownloadManagerActivity) {
            taskProvider = ((DownloadManagerActivity) activity).getTaskQueue();
            loadTasks();
        }
    }

    private void loadTasks() {
        if (taskProvider != null) {
            List<DownloadTask> completedTasks = taskProvider.getCompletedTasks();
            // The empty view is decided before sorting. Collections.sort reorders the returned
            // list in place, so the adapter receives it in done-time order.
            updateEmptyView(completedTasks);
            Collections.sort(completedTasks, comparator);
            adapter = new DownloadedListAdapter(getActivity(), completedTasks);
            listView.setAdapter(adapter);
            // Registration happens once the adapter is attached. It is paired with
            // unregisterListener in onDestroy.
            adapter.registerListener();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // No header is added to this list, so the click position is used directly as
                    // the adapter index.
                    adapter.playItem(position);
                }
            });
        }
    }

    private void updateEmptyView(List<DownloadTask> list) {
        // A null or empty list shows the placeholder; any entry hides it.
        if (list == null || list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if loadTasks ran. Nulling it makes a repeated destroy a no-op.
        if (adapter != null) {
            adapter.unregisterListener();
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public void refresh() {
        // The adapter is neither rebuilt nor re-sorted here. Completed tasks are re-read only to
        // update the empty view.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (taskProvider != null)
            updateEmptyView(taskProvider.getCompletedTasks());
    }

    // Orders tasks with the most recently finished download first
    private class DoneTimeComparator implements Comparator {

        @Override
        public int compare(Object o, Object o1) {
            // This is a raw Comparator, so an element that is not a DownloadTask throws
            // ClassCastException.
            return compareByDoneTime((DownloadTask) o, (DownloadTask) o1);
        }

        /**
         * The done times are compared as millisecond Dates, and later sorts first. For example,
         * left 2000 and right 1000: leftDay.before(rightDay) is false and rightDay.before(leftDay)
         * is true, giving -1, so left comes first. Equal times give 0. If either file is null, two
         * nulls give 0, a null left gives -1 and a null right gives 1, so tasks without a file
         * sort ahead of those with one.
         */
        public int compareByDoneTime(DownloadTask lTask, DownloadTask rTask) {
            int comResult;
            DownloadFile left = lTask.getFile();
            DownloadFile right = rTask.getFile();
            if (left != null && right != null) {
                java.sql.Date leftDay = new java.sql.Date(left.getDoneTime()), rightDay = new java.sql.Date(right.getDoneTime());
                comResult = leftDay.before(rightDay) ? 1 : (rightDay.before(leftDay) ? -1 : 0);
            } else
                comResult = left == right ? 0 : (left == null ? -1 : 1);
            return comResult;
        }
    }
}
