/*
 * Download runnable that writes each lifecycle step to the TaskStore under the file's id and
 * forwards it to a Listener, passing blockSize as total and startPos as current. Prepare writes
 * state 0, downloading 1, completion 3, and error or cancel 2. Each progress call writes the start
 * position.
 */
package z.hol.e.a.task;

import z.hol.model.DownloadFile;
import z.hol.net.download.BaseDownloadTask;

public class SavingDownloadTask extends BaseDownloadTask {

	private Listener listener;
	private TaskStore saver;
	private DownloadFile file;

	public SavingDownloadTask(DownloadFile file, String saveFile, long startPos,
			TaskStore saver, Listener listener) {
		super(file.getUrl(), file.getSize(), startPos, 0, saveFile);
		this.file = file;
		this.listener = listener;
		this.saver = saver;
		// The store is checked at construction because the callbacks below write to it.
		if (this.saver == null) {
			throw new IllegalArgumentException("file saver is null, I can not save download state.");
		}
	}

	public SavingDownloadTask(String url, long blockSize, long startPos, int threadIndex,
			String filePath) {
		super(url, blockSize, startPos, threadIndex, filePath);
	}

	public long getId() {
		return file.getId();
	}

	@Override
	public void onUrlChanged(String originUrl, String newUrl) {
		super.onUrlChanged(originUrl, newUrl);
		// Only the URL write depends on auto-save; the other callbacks write unconditionally.
		if (isAutoSave()) {
			saver.updateUrl(getId(), newUrl);
		}
	}

	@Override
	protected boolean isComplete(long startPos, long remain, long blockSize) {
		// Complete when the position reaches the block size, e.g. 1000 of 1000; remain is not
		// consulted.
		return startPos == blockSize;
	}

	@Override
	protected void onSizeKnown(long total) {
		super.onSizeKnown(total);
		saver.updateSize(getId(), total);
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		saver.updateState(getId(), 0);
		if (listener != null) {
			listener.onWaiting(getId());
		}
	}

	@Override
	protected void onDownloading(long startPos, long remain, long blockSize) {
		super.onDownloading(startPos, remain, blockSize);
		saver.updateState(getId(), 1);
		if (listener != null) {
			listener.onDownloading(getId(), blockSize, startPos);
		}
	}

	@Override
	protected void onProgress(long startPos, long remain, long blockSize) {
		super.onProgress(startPos, remain, blockSize);
		// Saving every position lets a restored or retried task resume from it.
		saver.updateStartPos(getId(), startPos);
		if (listener != null) {
			listener.onProgress(getId(), blockSize, startPos);
		}
	}

	@Override
	protected void onCompleted() {
		super.onCompleted();
		saver.updateState(getId(), 3);
		if (listener != null) {
			listener.onFinished(getId());
		}
	}

	@Override
	protected void onError(int errorCode) {
		super.onError(errorCode);
		saver.updateState(getId(), 2);
		if (listener != null) {
			listener.onError(getId(), errorCode);
		}
	}

	@Override
	protected void onCancel() {
		super.onCancel();
		saver.updateState(getId(), 2);
		if (listener != null) {
			listener.onCancel(getId());
		}
	}

}
