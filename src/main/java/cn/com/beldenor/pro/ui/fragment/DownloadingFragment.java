/*
 * Lists in-progress downloads from the host activity's task queue, in the order the queue returns
 * them, with no sorting and no tap handling. initViews injects the views and then binds the queue.
 * Nothing is loaded unless the host is a DownloadManagerActivity, in which case taskProvider stays
 * null. refresh redraws the rows and re-checks the empty placeholder. onDestroy unregisters and
 * releases the adapter.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.DownloadingListAdapter;
import cn.com.beldenor.pro.adapter.Refreshable;
import cn.com.beldenor.pro.ui.activity.DownloadManagerActivity;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import z.hol.e.a.task.DownloadTask;

public class DownloadingFragment extends BaseFragment implements Refreshable {

    private final static String TAG = "DownloadingFragment";

    @ResourceId(value = R.id.listview)
    ListView listView;
    @ResourceId(value = R.id.view_empty_data)
    View emptyView;

    private DownloadingListAdapter adapter;

    private DownloadManagerActivity.TaskQueue taskProvider;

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
        bindTaskProvider();
    }

    @Override
    protected void afterViewInflated() {

    }

    private void bindTaskProvider() {
        FragmentActivity activity = getActivity();
        // With any other host activity, no adapter is created and refresh only skips its work.
        if (activity instanceof DownloadManagerActivity) {
            taskProvider = ((DownloadManagerActivity) activity).getTaskQueue();
            loadTasks();
        }
    }

    private void loadTasks() {
        if (taskProvider != null) {
            List<DownloadTask> downloadingTasks = taskProvider.getDownloadingTasks();
            // Null or empty shows the placeholder. The list is handed to the adapter as returned.
            updateEmptyView(downloadingTasks);
            adapter = new DownloadingListAdapter(getActivity(), downloadingTasks);
            listView.setAdapter(adapter);
            // Paired with unregisterListener in onDestroy.
            adapter.registerListener();
        }
    }

    private void updateEmptyView(List<DownloadTask> list) {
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
        // The adapter is null if loadTasks never ran. Clearing it makes a repeated destroy
        // harmless.
        if (adapter != null) {
            adapter.unregisterListener();
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public void refresh() {
        // Only redraws and re-reads the downloading tasks for the placeholder. The adapter keeps
        // the list it was built with.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (taskProvider != null)
            updateEmptyView(taskProvider.getDownloadingTasks());
    }
}
