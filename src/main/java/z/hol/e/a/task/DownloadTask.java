/*
 * Long-lived controller for one download: each start builds a new SavingDownloadTask from the
 * current position and runs it on a new thread. That runnable reports back through the Listener
 * methods here. They set state (0 waiting, 1 downloading, 2 error or cancel, 3 finished) and copy
 * progress, then forward to the owning listener. pause and resume only toggle a flag that makes
 * getStatus report 4. cancel sets a flag that the next start uses to discard the partial file and
 * begin from zero.
 */
package z.hol.e.a.task;

import java.io.File;

import z.hol.model.DownloadFile;
import z.hol.net.download.BaseDownloadTask;
import z.hol.net.download.DownloadQueue;
import app.net.api.ApiSession;

public class DownloadTask implements BaseDownloadTask.Listener, ApiSession {

    private Thread thread;
    private SavingDownloadTask runnable;
    /**
     * Stays -1 until a callback or setState assigns a value.
     */
    private int state = -1;
    private BaseDownloadTask.Listener listener;
    private String savePath = null;
    private TaskStore saver;
    private long currentPos = 0;
    private long totalSize = 0;
    private boolean paused = false;
    private boolean cancelled = false;
    private long taskId;
    private boolean autoSave = true;
    private DownloadFile file;

    public DownloadTask(DownloadFile file, String savePath, long startPos, TaskStore statusSaver,
            BaseDownloadTask.Listener listener) {
        this.file = file;
        this.savePath = savePath;
        this.saver = statusSaver;
        this.listener = listener;
        this.currentPos = startPos;
        file.setFileSavePath(savePath);
    }

    public void setAutoSave(boolean save) {
        this.autoSave = save;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public long getType() {
        return file.getType();
    }

    public long getAddTime() {
        return file.getAddTime();
    }

    public long getDoneTime() {
        return file.getDoneTime();
    }

    void setState(int state) {
        this.state = state;
    }

    @Override
    public void pause() {
        this.paused = true;
    }

    @Override
    public void resume() {
        this.paused = false;
    };

    @Override
    public void start() {
        startInternal();
    }

    private synchronized void startInternal() {
        // A running task, or a finished one not marked cancelled, is left alone. The method is
        // synchronized, so concurrent starts cannot launch two threads.
        if (state == 1 || (state == 3 && !cancelled)) {
            return;
        } else if (cancelled) {
            cancelled = false;
            // A cancelled task restarts from zero: the saved file is deleted or, if it does not
            // exist, the .zdt file beside it.
            this.currentPos = 0;
            final File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            } else {
                final File zdtFile = new File(savePath + ".zdt");
                if (zdtFile.exists()) {
                    zdtFile.delete();
                }
            }
        }
        this.state = 1;
        createRunnable();
        thread = new Thread(runnable);
        thread.start();
    }

    private void createRunnable() {
        runnable = new SavingDownloadTask(file, savePath, currentPos, saver, this);
        // The auto-save flag is copied when the runnable is created, so setAutoSave affects only
        // runnables created afterwards.
        runnable.setAutoSave(autoSave);
    }

    @Override
    public void stop() {
        if (runnable != null) {
            runnable.stop();
        }
    }

    @Override
    public void retry() {
        if (this.state == 2) {
            // Only state 2 retries. URL, size and start position are reloaded from the store
            // first, so the new runnable resumes from the persisted position.
            saver.fillTask(getId(), this);
            startInternal();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        stop();
        resetState();
    }

    private synchronized void resetState() {
        // Only a stopped (2) or finished (3) task loses its position here; a task still running is
        // reset later by onCancel, once it reports state 2.
        if (this.state == 2 || this.state == 3) {
            currentPos = 0;
            runnable = null;
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public int getStatus() {
        return paused ? 4 : state;
    }

    @Override
    public long getId() {
        return taskId;
    }

    void setId(long id) {
        taskId = id;
        // Mirrors the id into the DownloadFile, which SavingDownloadTask reads as the store key.
        file.setId(taskId);
    }

    @Override
    public int getProgress() {
        // Without a runnable, progress comes from the kept total and position, and a task with no
        // position yet reports 0. Otherwise the runnable's own progress is used.
        return this.runnable == null ? ((currentPos > 0) ? DownloadQueue.computeProgress(totalSize, currentPos)
                : 0) : this.runnable.getProgress();
    }

    @Override
    public String getSavePath() {
        // The save path is also the stored save_file value.
        return savePath;
    }

    @Override
    public String getSavePath(String defaultPath) {
        if (savePath == null) {
            // Only a null path takes the default; once a path is set, later defaults are ignored.
            savePath = defaultPath;
        }
        return savePath;
    }

    /** 缓存中的位置 */
    @Override
    public void setStartPos(long startPos) {
        this.currentPos = startPos;
    }

    /** 缓存中的位置 */
    @Override
    public long getStartPos() { // 位置
        return currentPos;
    }

    void setTotalSize(long size) {
        totalSize = size;
    }

    /** 缓存中的大小 */
    @Override
    public long getTotalSize() {
        return totalSize;
    }

    public int getPercent() {
        return getProgress();
    }

    public DownloadFile getFile() {
        return file;
    }

    @Override
    public void onFinished(long id) {
        state = 3;
        // Stamps the done time in memory only; the store stamps its own copy in updateState.
        file.setDoneTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onFinished(id);
        }
    }

    @Override
    public void onWaiting(long id) {
        state = 0;
        if (listener != null) {
            listener.onWaiting(id);
        }
    }

    @Override
    public void onDownloading(long id, long total, long current) {
        state = 1;
        if (listener != null) {
            listener.onDownloading(id, total, current);
        }
    }

    @Override
    public void onError(long id, int errorCode) {
        state = 2;
        if (listener != null) {
            listener.onError(id, errorCode);
        }
    }

    @Override
    public void onCancel(long id) {
        state = 2;
        if (cancelled) {
            resetState();
        }
        if (listener != null) {
            listener.onCancel(id);
        }
    }

    @Override
    public void onProgress(long id, long total, long current) {
        // Keeping position and total here lets the next start and getProgress continue from the
        // last report.
        this.currentPos = current;
        this.totalSize = total;
        if (listener != null) {
            listener.onProgress(id, total, current);
        }
    }

}
