/*
 * Lists finished downloads, with play and delete buttons on each row. The buttons share one
 * listener each and find their row from a position tag that is refreshed on every getView. Delete
 * stops the task, removes it from the download manager and deletes the saved file. Play rebuilds a
 * video or dance-show item from the stored file fields and opens the matching screen. While
 * registered, a download-manager listener refreshes the list on stop events.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.util.FileSizeFormatter;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import z.hol.model.DownloadFile;
import z.hol.net.download.DownloadQueue;
import z.hol.e.a.task.DownloadManager;
import z.hol.e.a.task.DownloadTask;

import java.io.File;
import java.util.List;

public class DownloadedListAdapter extends ManagedListAdapter<DownloadTask> {

	/**
	 * Shared by every row's play button; the row index comes from the position tag set in
	 * createItemView.
	 */
	private PositionClickListener playClickListener = new PositionClickListener() {

		@Override
		public void onClick(View v, int pos) {
			playItem(pos);
		}
	};

	/**
	 * The task is looked up through getItem, so a position past the list end throws, and a null
	 * list gives null, which is skipped.
	 */
	private PositionClickListener deleteClickListener = new PositionClickListener() {

		@Override
		public void onClick(View v, int pos) {
			// 先停掉并移除这个任务
			DownloadTask task = (DownloadTask) getItem(pos);
			if (null != task) {
				// The task is paused before it is removed from the manager, and the saved file is
				// deleted afterward. The adapter's own list is not changed here.
				downloadManager.pauseTask(task.getId());
				downloadManager.removeTask(task.getId());
				// 删除文件
				DownloadFile df = task.getFile();
				File file = new File(df.getFileSavePath());
				if (file.exists()) {
					file.delete();
				}
			}
		}
	};

	private class DownloadedHolder implements ViewBinder {
		@ResourceId(R.id.video_img)
		ImageView image;
		@ResourceId(R.id.video_title)
		TextView title;
		@ResourceId(R.id.file_size)
		TextView size;
		@ResourceId(R.id.btn_play)
		TextView playButton;
		@ResourceId(R.id.btn_delete)
		TextView deleteButton;

		@Override
		public void bind(View view) {
			ViewInjector.inject(view, this);
			playButton.setOnClickListener(playClickListener);
			deleteButton.setOnClickListener(deleteClickListener);
		}
	}

	/**
	 * Only onStop refreshes the list; all other events are ignored.
	 */
	private DownloadQueue.DownloadListener downloadListener = new DownloadQueue.DownloadListener() {

		@Override
		public void onStart(long taskId) {
		}

		@Override
		public void onPause(long taskId) {
		}

		@Override
		public void onStop(long taskId) {
			notifyDataSetChanged();
		}

		@Override
		public void onFinished(long taskId) {
		}

		@Override
		public void onWaiting(long taskId) {
		}

		@Override
		public void onDownloading(long taskId, long total, long downloadSize) {

		}

		@Override
		public void onError(long taskId, int errorCode) {
		}

		@Override
		public void onCancel(long taskId) {
		}

		@Override
		public void onProgress(long taskId, long total, long downloadSize) {

		}
	};

	private DownloadManager downloadManager;

	public DownloadedListAdapter(Context context, List<DownloadTask> items) {
		super(context, items);
		downloadManager = DownloadManager.getInstance(context);
	}

	/**
	 * Must be balanced with unregisterListener, because the manager holds this adapter's listener
	 * until it is removed.
	 */
	public void registerListener() {
		downloadManager.addListener(downloadListener);
	}

	public void unregisterListener() {
		downloadManager.removeListener(downloadListener);
	}

	/**
	 * Empties the shared list in place without notifying, so the caller must refresh or replace
	 * the data before the list redraws.
	 */
	public void clearWithoutNotify() {
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		DownloadedHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_downloaded, parent,
					false);
			holder = new DownloadedHolder();
			holder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DownloadedHolder) convertView.getTag();
		}
		// Tags are set again on every call, because a recycled row may now show a different
		// position.
		PositionClickListener.setPositionTag(holder.playButton, position);
		PositionClickListener.setPositionTag(holder.deleteButton, position);
		if (items != null && items.size() > 0) {
			DownloadTask task = items.get(position);
			if (task != null) {
				bindItem(task, holder);
			}
		}
		return convertView;
	}

	/**
	 * data1 is used as the title, data2 as the image URL, and the task's total size as the size
	 * text.
	 */
	private void bindItem(DownloadTask item, DownloadedHolder holder) {
		DownloadFile df = item.getFile();
		holder.title.setText(df.getData1());
		// 加载图片
		ImageLoader2.display(context, df.getData2(),
				R.drawable.default_video_pic_small, holder.image);
		// 文件大小
		String sizeStr = FileSizeFormatter.format(item.getTotalSize(), true,
				null);
		holder.size.setText(sizeStr);
	}

	public void playItem(int position) {
		DownloadTask task = (DownloadTask) getItem(position);
		if (task != null) {
			DownloadFile df = task.getFile();
			// int1 picks the screen: 0 opens video details from the sub id, 1 opens the dance-show
			// player, and any other value does nothing.
			if (df.getInt1() == 0) {
				// Video
				SimpleVideoListItem sil = new SimpleVideoListItem();
				sil.setId(df.getSubId());
				sil.setTitle(df.getData1());
				VideoDetailsActivity.launch(context, sil);
			} else if (df.getInt1() == 1) {
				// 晒舞
				DanceSayListItem item = new DanceSayListItem();
				// The dance-show item takes long2 as its id, the sub id as its video id, and
				// data1, data2, data4 and data5 as title, image, detail and guid.
				item.setId(df.getLong2());
				item.setVideoId(df.getSubId());
				item.setTitle(df.getData1());
				item.setImg(df.getData2());
				item.setDetail(df.getData4());
				item.setGuid(df.getData5());
				DanceSayPlayerActivity.start(context, item);
			}
		}
	}
}
