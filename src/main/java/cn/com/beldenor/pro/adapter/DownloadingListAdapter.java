/*
 * Lists active downloads with a state toggle, a cancel button and a progress bar on each row.
 * Clicks find their row through position tags that are refreshed on every getView. The state
 * toggle asks the download manager for the task's live state and pauses or resumes it. While
 * registered, every download event calls notifyDataSetChanged, so each progress callback redraws
 * all visible rows from the manager's current state.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.image.ImageLoader2;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import z.hol.model.DownloadFile;
import z.hol.net.download.DownloadQueue;
import z.hol.e.a.task.DownloadManager;
import z.hol.e.a.task.DownloadTask;

import java.util.List;

public class DownloadingListAdapter extends ManagedListAdapter<DownloadTask> {

	/**
	 * Shared by the state area of every row; the state is read from the manager at click time, not
	 * from the bound view.
	 */
	private PositionClickListener stateClickListener = new PositionClickListener() {

		@Override
		public void onClick(View v, int pos) {
			DownloadTask task = (DownloadTask) getItem(pos);
			if (null != task) {
				int state = downloadManager.getTaskState(task.getId());
				// States 0, 1 and 4 pause the task, states 2 and -1 resume it, and any other state is
				// ignored. In bindState, 1 is downloading, 2 is paused and 4 is waiting.
				switch (state) {
				case 0:
				case 1:
				case 4:
					downloadManager.pauseTask(task.getId());
					break;
				case 2:
				case -1:
					downloadManager.resumeTask(task.getId());
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * Pauses and then removes the task. Unlike the finished-download list, it does not delete any
	 * file.
	 */
	private PositionClickListener cancelClickListener = new PositionClickListener() {

		@Override
		public void onClick(View v, int pos) {
			DownloadTask task = (DownloadTask) getItem(pos);
			if (null != task) {
				downloadManager.pauseTask(task.getId());
				downloadManager.removeTask(task.getId());
			}
		}
	};

	private class DownloadingHolder implements ViewBinder {
		@ResourceId(R.id.video_img)
		ImageView image;
		@ResourceId(R.id.icon_state)
		ImageView stateIcon;
		@ResourceId(R.id.text_state)
		TextView stateText;
		@ResourceId(R.id.layout_state)
		View stateLayout;
		@ResourceId(R.id.video_title)
		TextView title;
		@ResourceId(R.id.progress)
		ProgressBar progressBar;
		@ResourceId(R.id.text_percent)
		TextView percentText;
		@ResourceId(R.id.btn_cancel)
		TextView cancelButton;

		@Override
		public void bind(View view) {
			ViewInjector.inject(view, this);
			stateLayout.setOnClickListener(stateClickListener);
			cancelButton.setOnClickListener(cancelClickListener);
		}
	}

	/**
	 * Each callback redraws the whole list, because bindState reads the state fresh from the
	 * manager on every getView.
	 */
	private DownloadQueue.DownloadListener progressListener = new DownloadQueue.DownloadListener() {

		@Override
		public void onStart(long taskId) {
			notifyDataSetChanged();
		}

		@Override
		public void onPause(long taskId) {
			notifyDataSetChanged();

		}

		@Override
		public void onStop(long taskId) {
			notifyDataSetChanged();

		}

		@Override
		public void onFinished(long taskId) {
			notifyDataSetChanged();
		}

		@Override
		public void onWaiting(long taskId) {
			notifyDataSetChanged();
		}

		@Override
		public void onDownloading(long taskId, long total, long downloadSize) {
			notifyDataSetChanged();
		}

		@Override
		public void onError(long taskId, int errorCode) {
			notifyDataSetChanged();

		}

		@Override
		public void onCancel(long taskId) {
			notifyDataSetChanged();

		}

		@Override
		public void onProgress(long taskId, long total, long downloadSize) {
			notifyDataSetChanged();
		}
	};
	private DownloadManager downloadManager;

	public DownloadingListAdapter(Context context, List<DownloadTask> items) {
		super(context, items);
		downloadManager = DownloadManager.getInstance(context);
	}

	/**
	 * Must be balanced with unregisterListener, because the manager keeps the listener, and
	 * through it this adapter, until it is removed.
	 */
	public void registerListener() {
		downloadManager.addListener(progressListener);
	}

	public void unregisterListener() {
		downloadManager.removeListener(progressListener);
	}

	/**
	 * Empties the shared list in place with no notify; the caller must refresh before the next
	 * draw.
	 */
	public void clearWithoutNotify() {
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		DownloadingHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_downloading, parent,
					false);
			holder = new DownloadingHolder();
			holder.bind(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DownloadingHolder) convertView.getTag();
		}
		// Tags are set again on every call, because recycled rows change position.
		PositionClickListener.setPositionTag(holder.stateLayout, position);
		PositionClickListener.setPositionTag(holder.cancelButton, position);
		if (items != null && items.size() > 0) {
			DownloadTask task = items.get(position);
			if (task != null) {
				bindTaskInfo(task, holder);
			}
		}
		return convertView;
	}

	private void bindTaskInfo(DownloadTask task, DownloadingHolder holder) {

		DownloadFile df = task.getFile();
		holder.title.setText(df.getData1());
		// 加载图片
		ImageLoader2.display(context, df.getData2(),
				R.drawable.default_video_pic_small, holder.image);

		bindState(task, holder);

	}

	/**
	 * States 1 and 2 also swap the progress drawable. States 4 and -1 change only the icon and
	 * text, so the progress drawable stays as it was last set on this view.
	 */
	private void bindState(DownloadTask task, DownloadingHolder holder) {
		long id = task.getId();
		int state = downloadManager.getTaskState(id);
		switch (state) {
		case 1:
			// 下载中
			holder.stateIcon.setImageResource(R.drawable.ic_state_pause);
			holder.stateText.setText(R.string.btn_pause);
			holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(
					context.getResources(),
					R.drawable.scrubber_progress_horizontal_purple, null));
			break;
		case 2:
			// 暂停中
			holder.stateIcon.setImageResource(R.drawable.ic_state_download);
			holder.stateText.setText(R.string.btn_continue);
			holder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(
					context.getResources(),
					R.drawable.scrubber_progress_horizontal_gray, null));
			break;
		case 4:
			// 等待中
			holder.stateIcon.setImageResource(R.drawable.ic_state_pause);
			holder.stateText.setText(R.string.state_waiting);
			break;
		// State -1 is shown the same way as paused, with a continue label.
		case -1:
			holder.stateIcon.setImageResource(R.drawable.ic_state_download);
			holder.stateText.setText(R.string.btn_continue);
			break;
		// Any other state leaves the icon and text as they were last set on this view.
		default:
			break;
		}
		bindProgress(task, holder);
	}

	private void bindProgress(DownloadTask task, DownloadingHolder holder) {
		// The progress is shown directly as a percentage, so 42 sets the bar to 42 and the text to
		// "42%".
		int progress = task.getProgress();
		holder.progressBar.setProgress(progress);
		holder.percentText.setText(progress + "%");
	}

}
