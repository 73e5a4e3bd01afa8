/*
 * Shows the download tasks in two tabs hosted by a FragmentTabHost, one for tasks in progress and
 * one for finished tasks. At start it copies the download manager's task list into a TaskQueue,
 * putting state 3 tasks in the completed list and every other state in the downloading list;
 * fragments can read the queue through getTaskQueue. A listener registered with the manager
 * updates the queue as tasks are added, started, waited, completed or removed, and after each
 * change asks every Refreshable fragment to refresh. onDestroy removes the listener.
 */
package cn.com.beldenor.pro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.Refreshable;
import cn.com.beldenor.pro.ui.fragment.DownloadedFragment;
import cn.com.beldenor.pro.ui.fragment.DownloadingFragment;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import z.hol.net.download.DownloadQueue;
import z.hol.e.a.task.DownloadManager;
import z.hol.e.a.task.DownloadTask;

public class DownloadManagerActivity extends BaseActivity {

    @ResourceId(R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(android.R.id.tabhost)
    private FragmentTabHost tabHost;

    private DownloadManager downloadManager;

    private TaskQueue taskQueue;

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);

        // FragmentTabHost must be set up with the fragment manager and content container before
        // any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setBackgroundResource(R.color.white);
        tabHost.getTabWidget().setDividerDrawable(null);

        String downloadingTitle = getString(R.string.tab_text_downloading);
        String downloadedTitle = getString(R.string.tab_text_downloaded);

        // Each tab's title doubles as its tag; the add order makes the downloading tab the first.
        tabHost.addTab(tabHost.newTabSpec(downloadingTitle).setIndicator(
                createTabIndicator(downloadingTitle)), DownloadingFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(downloadedTitle).setIndicator(
                createTabIndicator(downloadedTitle)), DownloadedFragment.class, null);

        downloadManager = DownloadManager.getInstance(this);
        downloadManager.addListener(downloadListener);

        loadTasks();

        setupTitleBar();

    }

    @SuppressLint("InflateParams")
    private View createTabIndicator(String title) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.common_tab_item, null);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.tab_text);
        tabTitle.setText(title);

        return tabView;
    }

    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_download_manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.removeListener(downloadListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Returns the queue object itself, created by loadTasks during init.
     */
    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    /**
     * Sorts each manager task by state: 3 goes to completed, every other state, -1 included, goes
     * to downloading, both in the manager's order. A null task list leaves both lists empty.
     */
    private void loadTasks() {
        taskQueue = new TaskQueue();
        List<DownloadQueue.BaseApi> tasks = downloadManager.getTasks();
        if (tasks != null) {
            for (DownloadQueue.BaseApi task : tasks) {
                long taskKey = task.getId();
                int state = downloadManager.getTaskState(taskKey);
                if (state == 3) {
                    taskQueue.addCompleted((DownloadTask) task);
                } else if (state == -1) {
                    if (task != null) {
                        taskQueue.addDownloading(((DownloadTask) task));
                    }
                } else {
                    taskQueue.addDownloading((DownloadTask) task);

                }
            }
        }
    }

    /**
     * Appends the task with this id to the downloading list unless it is already there. Returns
     * false when it is already listed or the manager no longer has it, true when it was added; the
     * completed list is not touched.
     */
    private boolean moveToCompleted(long id) {
        DownloadTask task;
        List<DownloadTask> downloadingList = taskQueue.getDownloadingTasks();
        int size = downloadingList.size();
        for (int i = 0; i < size; i++) {
            task = downloadingList.get(i);
            if (id == task.getId()) {
                return false;
            }
        }

        task = (DownloadTask) downloadManager.getTask(id);
        if (task == null) {
            return false;
        }
        taskQueue.addDownloading(task);
        return true;
    }

    /**
     * Asks each fragment currently held by the fragment manager that implements Refreshable to
     * refresh; other fragments are skipped.
     */
    private void refreshFragments() {
        FragmentManager fm = getSupportFragmentManager();

        List<Fragment> fragments = fm.getFragments();

        for (Fragment f : fragments) {
            if (f instanceof Refreshable) {
                ((Refreshable) f).refresh();
            }
        }
    }

    /**
     * Two ordered lists of tasks, in progress and finished. The getters hand out the lists
     * themselves, so callers see later changes.
     */
    public static class TaskQueue {
        private LinkedList<DownloadTask> downloadingTasks;
        private LinkedList<DownloadTask> completedTasks;

        public TaskQueue() {
            downloadingTasks = new LinkedList<>();
            completedTasks = new LinkedList<>();
        }

        public void addCompleted(DownloadTask task) {
            completedTasks.add(task);
        }

        public void addDownloading(DownloadTask task) {
            downloadingTasks.add(task);
        }

        public List<DownloadTask> getCompletedTasks() {
            return completedTasks;
        }

        public List<DownloadTask> getDownloadingTasks() {
            return downloadingTasks;
        }

        public int getCompletedCount() {
            return completedTasks.size();
        }

        public int getDownloadingCount() {
            return downloadingTasks.size();
        }

        public void addDownloadingFirst(DownloadTask task) {
            downloadingTasks.addFirst(task);
        }

        /**
         * Moves the first downloading task with this id to the front of the completed list, so the
         * latest finish is listed first; an unknown id changes nothing.
         */
        public void markCompleted(long id) {
            DownloadTask task = null;
            for (DownloadTask t : downloadingTasks) {
                if (t.getId() == id) {
                    task = t;
                    break;
                }
            }

            if (task == null) {
                return;
            }
            downloadingTasks.remove(task);
            completedTasks.addFirst(task);
        }

        /**
         * Removes the first task with this id, searching completed tasks before downloading ones;
         * nothing changes when no task matches.
         */
        public void removeTask(long id) {

            Iterator<DownloadTask> iterator = completedTasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                long taskId = task.getId();
                if (taskId == id) {
                    iterator.remove();
                    return;
                }
            }

            iterator = downloadingTasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                long taskId = task.getId();
                if (taskId == id) {
                    iterator.remove();
                    return;
                }
            }

        }
    }


    /**
     * Keeps the queue in step with manager events; the error, progress, prepare and cancel
     * callbacks change nothing here.
     */
    private DownloadQueue.DownloadListener downloadListener = new DownloadQueue.DownloadListener() {

        @Override
        public void onAdd(long id) {
            DownloadTask task = (DownloadTask) downloadManager.getTask(id);

            if (task != null) {
                // New tasks go to the front, so the latest addition is listed first.
                taskQueue.addDownloadingFirst(task);
            }

            refreshFragments();

        }

        @Override
        public void onError(long id, int errorCode) {

        }

        @Override
        public void onProgress(long id, long total,
                               long current) {

        }

        @Override
        public void onStart(long id) {
            // Start and wait both make sure the task is listed as downloading, then refresh the
            // fragments.
            moveToCompleted(id);
            refreshFragments();
        }

        @Override
        public void onPrepare(long id, long total,
                              long current) {

        }

        @Override
        public void onRemove(long id) {
            taskQueue.removeTask(id);
            refreshFragments();
        }

        @Override
        public void onCancel(long id) {

        }

        @Override
        public void onComplete(long id) {

            // Moves the task between lists only if it is still in the downloading list.
            taskQueue.markCompleted(id);
            refreshFragments();
        }

        @Override
        public void onWait(long id) {
            moveToCompleted(id);
            refreshFragments();
        }

    };
}
