/*
 * Lists downloads still in progress and lets the user pause, resume or cancel each one through the
 * DownloadManager. On each bind the row reads the task's current state from the manager to choose
 * its icon, label and progress colour, then shows the task's percent. Every download event
 * rebuilds the list through notifyDataSetChanged, but only while the listener is attached between
 * register and unregister. Click listeners are attached once per holder and find their row through
 * the position tag written on every bind.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.image.ImageLoader2;

import java.util.List;

import z.hol.model.DownloadFile;
import z.hol.net.download.DownloadQueue;
import z.hol.e.a.task.DownloadTask;
import z.hol.e.a.task.DownloadManager;

public class DownloadingAdapter extends BaseListAdapter<DownloadTask> {
    private DownloadManager downloadManager;

    public DownloadingAdapter(Context context, List<DownloadTask> data) {
        super(context, data);

        downloadManager = DownloadManager.getInstance(context);
    }

    public void register() {
        downloadManager.addListener(downloadListener);
    }

    public void unregister() {
        downloadManager.removeListener(downloadListener);
    }

    public void release() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_downloading;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindViewHolder(ItemHolder holder, int position, DownloadTask item) {
        ViewHolder vh = (ViewHolder) holder;
        // Rows are recycled, so both tags are rewritten on each bind for the listeners set once in
        // initViews.
        PositionClickListener.setPositionTag(vh.layoutState, position);
        PositionClickListener.setPositionTag(vh.btnCancel, position);

        if (item != null) {
            bindTaskInfo(item, vh);
        }
    }

    private void bindTaskInfo(DownloadTask item, ViewHolder holder) {
        DownloadFile task = item.getFile();
        holder.videoTitle.setText(task.getData1());
        ImageLoader2.display(context, task.getData2(), R.drawable.default_video_pic_small, holder.videoImg);

        bindState(item, holder);
    }

    private void bindState(DownloadTask item, ViewHolder holder) {
        long taskId = item.getTaskId();
        // The state comes from the manager at bind time, not from the task object, so a rebind
        // after any event shows the latest value.
        int state = downloadManager.getTaskState(taskId);
        switch (state) {
            // States -1 and 2 both offer continue with the download icon, and 1 and 4 both offer
            // pause; only 1 and 2 swap the progress drawable, purple for 1 and gray for 2. State 0
            // and unknown states change nothing, so a recycled row keeps the icon and text from
            // its last bind.
            case -1:
                holder.iconState.setImageResource(R.drawable.ic_state_download);
                holder.textState.setText(R.string.btn_continue);
                break;
            case 1:
                holder.iconState.setImageResource(R.drawable.ic_state_pause);
                holder.textState.setText(R.string.btn_pause);
                holder.progress.setProgressDrawable(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.scrubber_progress_horizontal_purple, null));
                break;
            case 2:
                holder.iconState.setImageResource(R.drawable.ic_state_download);
                holder.textState.setText(R.string.btn_continue);
                holder.progress.setProgressDrawable(ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.scrubber_progress_horizontal_gray, null));
                break;
            case 4:
                holder.iconState.setImageResource(R.drawable.ic_state_pause);
                holder.textState.setText(R.string.state_waiting);
                break;
            default:
                break;
        }
        bindProgress(item, holder);
    }

    private void bindProgress(DownloadTask item, ViewHolder holder) {
        // Progress is set straight from the percent, so 42 fills the bar to 42 out of the
        // ProgressBar's default maximum of 100 and shows 42%.
        int percent = item.getPercent();
        holder.progress.setProgress(percent);
        holder.textPercent.setText(percent + "%");
    }

    /**
     * Tapping the state area pauses in states 0, 1 and 4 and resumes in states -1 and 2. Any
     * other state is ignored.
     */
    private PositionClickListener stateClickListener = new PositionClickListener() {
        @Override
        public void onClick(View v, int position) {
            DownloadTask item = getItem(position);
            if (item != null) {
                // The state is read again at tap time rather than taken from what the row shows,
                // so a tap acts on the manager's current state.
                int state = downloadManager.getTaskState(item.getTaskId());
                switch (state) {
                    case 0:
                    case 1:
                    case 4:
                        downloadManager.pauseTask(item.getTaskId());
                        break;
                    case -1:
                    case 2:
                        downloadManager.resumeTask(item.getTaskId());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Pauses before removing the task from the manager; unlike the downloaded list, this listener
     * deletes no saved file.
     */
    private PositionClickListener cancelClickListener = new PositionClickListener() {
        @Override
        public void onClick(View v, int position) {
            DownloadTask item = getItem(position);
            if (item != null) {
                downloadManager.pauseTask(item.getTaskId());
                downloadManager.removeTask(item.getTaskId());
            }
        }
    };

    /**
     * Every callback redraws all rows, so each progress tick rebinds every visible item; callbacks
     * arrive only after register has added this listener.
     */
    private DownloadQueue.DownloadListener downloadListener = new DownloadQueue.DownloadListener() {
        @Override
        public void onPrepare(long id, long total, long current) {
            notifyDataSetChanged();
        }

        @Override
        public void onProgress(long id, long total, long current) {
            notifyDataSetChanged();
        }

        @Override
        public void onError(long id, int errorCode) {
            notifyDataSetChanged();
        }

        @Override
        public void onCancel(long id) {
            notifyDataSetChanged();
        }

        @Override
        public void onComplete(long id) {
            notifyDataSetChanged();
        }

        @Override
        public void onWait(long id) {
            notifyDataSetChanged();
        }

        @Override
        public void onAdd(long id) {
            notifyDataSetChanged();
        }

        @Override
        public void onStart(long id) {
            notifyDataSetChanged();
        }

        @Override
        public void onPause(long id) {
            notifyDataSetChanged();
        }
    };

    class ViewHolder implements ItemHolder {
        @BindView(R.id.video_img)
        ImageView videoImg;
        @BindView(R.id.icon_state)
        ImageView iconState;
        @BindView(R.id.text_state)
        TextView textState;
        @BindView(R.id.layout_state)
        View layoutState;
        @BindView(R.id.video_title)
        TextView videoTitle;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.text_percent)
        TextView textPercent;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;

        @Override
        public void initViews(View view) {
            // Binding must run before the listeners are set, since layoutState and btnCancel are
            // null until then.
            ButterKnife.bind(this, view);
            layoutState.setOnClickListener(stateClickListener);
            btnCancel.setOnClickListener(cancelClickListener);
        }
    }
}
