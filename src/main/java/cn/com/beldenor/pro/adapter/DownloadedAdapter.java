/*
 * Lists finished downloads from the DownloadManager and lets the user open or delete each one.
 * BaseListAdapter builds each row through createViewHolder and bindViewHolder; the holder wires
 * the play and delete buttons to two listeners that find their row from the position tag set on
 * every bind. A download listener refreshes the list when a task completes, but only between
 * register and unregister, so callers must pair those two calls.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.util.FileSizeFormatter;

import java.io.File;
import java.util.List;

import z.hol.model.DownloadFile;
import z.hol.net.download.DownloadQueue;
import z.hol.e.a.task.DownloadTask;
import z.hol.e.a.task.DownloadManager;

public class DownloadedAdapter extends BaseListAdapter<DownloadTask> {
    private DownloadManager downloadManager;

    public DownloadedAdapter(Context context, List<DownloadTask> data) {
        super(context, data);
        // register, unregister and both click listeners all act on this one manager instance.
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
        return R.layout.item_downloaded;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindViewHolder(ItemHolder holder, int position, DownloadTask item) {
        ViewHolder vh = (ViewHolder) holder;
        // Rows are recycled, so the position tag is rewritten on each bind; the listeners were
        // attached once in initViews and depend on this tag to reach the current item.
        PositionClickListener.setPositionTag(vh.btnPlay, position);
        PositionClickListener.setPositionTag(vh.btnDelete, position);

        if (item != null) {
            bindTaskInfo(item, vh);
        }
    }

    private void bindTaskInfo(DownloadTask item, ViewHolder holder) {
        DownloadFile task = item.getFile();
        // data1 carries the title and data2 the image address, with default_video_pic_small passed
        // to the loader as the placeholder picture.
        holder.videoTitle.setText(task.getData1());
        ImageLoader2.display(context, task.getData2(), R.drawable.default_video_pic_small, holder.videoImg);

        String fileSize = FileSizeFormatter.format(item.getTotalSize(), true, null);
        holder.fileSize.setText(fileSize);
    }

    /**
     * Opens the screen that matches the file's int1 kind: 0 builds a SimpleVideoListItem from
     * subId and title for VideoDetailsActivity, 1 rebuilds a DanceSayListItem for
     * DanceSayPlayerActivity, and any other value does nothing. For example, int1 = 1 with long2 =
     * 7 and subId = 30 yields an item with id 7 and videoId 30.
     */
    public void openDetail(int position) {
        DownloadTask item = getItem(position);
        if (item != null) {
            DownloadFile task = item.getFile();
            if (task.getInt1() == 0) {
                SimpleVideoListItem video = new SimpleVideoListItem();
                video.setId(task.getSubId());
                video.setTitle(task.getData1());
                VideoDetailsActivity.start(context, video);
            } else if (task.getInt1() == 1) {
                DanceSayListItem item1 = new DanceSayListItem();
                item1.setId(task.getLong2());
                item1.setVideoId(task.getSubId());
                item1.setTitle(task.getData1());
                item1.setImg(task.getData2());
                item1.setDetail(task.getData4());
                item1.setGuid(task.getData5());
                DanceSayPlayerActivity.start(context, item1);
            }
        }
    }

    private PositionClickListener itemClickListener = new PositionClickListener() {
        @Override
        public void onClick(View v, int position) {
            openDetail(position);
        }
    };

    /**
     * Pauses the task and removes it from the manager, then deletes the saved file at fileSavePath
     * if it is still there.
     */
    private PositionClickListener deleteClickListener = new PositionClickListener() {
        @Override
        public void onClick(View v, int position) {
            DownloadTask item = getItem(position);
            if (item != null) {
                downloadManager.pauseTask(item.getTaskId());
                downloadManager.removeTask(item.getTaskId());
                DownloadFile file = item.getFile();
                File downloadedFile = new File(file.getFileSavePath());
                if (downloadedFile.exists()) {
                    downloadedFile.delete();
                }
            }
        }
    };

    /**
     * Only onComplete reacts, redrawing every row; the other callbacks are left empty.
     */
    private DownloadQueue.DownloadListener downloadListener = new DownloadQueue.DownloadListener() {
        @Override
        public void onCancel(long id) {
        }

        @Override
        public void onComplete(long id) {
            notifyDataSetChanged();
        }

        @Override
        public void onProgress(long id, long total, long current) {
        }

        @Override
        public void onPrepare(long id, long total, long current) {
        }

        @Override
        public void onError(long id, int errorCode) {
        }

        @Override
        public void onWait(long id) {
        }

        @Override
        public void onPause(long id) {
        }

        @Override
        public void onAdd(long id) {

        }

        @Override
        public void onStart(long id) {

        }
    };

    class ViewHolder implements ItemHolder {
        @BindView(R.id.video_img)
        ImageView videoImg;
        @BindView(R.id.video_title)
        TextView videoTitle;
        @BindView(R.id.file_size)
        TextView fileSize;
        @BindView(R.id.btn_play)
        TextView btnPlay;
        @BindView(R.id.btn_delete)
        TextView btnDelete;

        @Override
        public void initViews(View view) {
            // Binding must come first: until it runs, btnPlay and btnDelete are null and setting
            // their listeners would throw.
            ButterKnife.bind(this, view);
            btnPlay.setOnClickListener(itemClickListener);
            btnDelete.setOnClickListener(deleteClickListener);
        }
    }
}
