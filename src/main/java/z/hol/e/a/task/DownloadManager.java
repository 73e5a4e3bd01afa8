/*
 * Keeps one process-wide download queue whose tasks are persisted through a SQLite-backed
 * TaskStore. The first getInstance call builds the store, registers the manager as a listener and
 * reloads the saved rows before publishing the instance, so the id counter is set before any task
 * is added. Tasks are found by (subId, type) through subIdToTaskId. addTaskAndStart reuses a known
 * id, or takes a fresh one from nextTaskId and inserts a row. Removal clears the key map, and
 * onTaskRemoved deletes the row.
 */
package z.hol.e.a.task;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import z.hol.model.DownloadFile;
import z.hol.net.download.DownloadQueue;

public class DownloadManager extends DownloadQueue {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built manager.
     */
    private static volatile DownloadManager instance;
    private TaskStore store;
    private Context context;
    /**
     * Shared id counter; restoreTasks moves it past the largest stored id.
     */
    private static final AtomicLong nextTaskId = new AtomicLong(0);
    private static final byte[] lock = new byte[0];
    /**
     * Maps hashSubKey(subId, type) to the queue's task id; filled only by addDownloadTask and
     * cleared by removeTask.
     */
    private ConcurrentHashMap<Long, Long> subIdToTaskId = new ConcurrentHashMap<Long, Long>();

    public static long nextId() {
        return nextTaskId.getAndIncrement();
    }

    private DownloadManager(Context context) {
        this.context = context;
        // Built from the application context, so the store does not hold the caller's context.
        this.store = new SqliteTaskStore(this.context.getApplicationContext());
        addListener(this);
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    DownloadManager manager = new DownloadManager(context.getApplicationContext());
                    manager.restoreTasks();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public void closeStore() {
        store.close();
    }

    public TaskStore getStore() {
        return store;
    }

    @Override
    protected void updateSaveState(boolean newSaveState) {
        // Pushes the new auto-save flag to every queued task; each task copies it into the
        // runnable it creates on its next start.
        List<BaseApi> allTask = getAllTasks();
        if (allTask == null) {
            return;
        }
        for (BaseApi task : allTask) {
            DownloadTask fileTask = (DownloadTask) task;
            fileTask.setAutoSave(newSaveState);
        }
    }

    public boolean addTask(DownloadFile file) {
        return addTaskAndStart(file, true);
    }

    public boolean addTaskAndStart(DownloadFile file, boolean autoStrat) {
        String savePath = file.getFileSavePath();
        // The manager is passed as the task's listener, so task callbacks reach the queue.
        DownloadTask task = new DownloadTask(file, savePath, -1, store, this);
        // findTaskId gives -1 when (subId, type) is not mapped, and containsTask is then asked
        // with that id.
        long taskId = findTaskId(file.getSubId(), file.getType());
        task.setId(taskId);
        task.setAutoSave(isSaveState());
        if (!containsTask(task)) {
            // setId also writes the id into the DownloadFile, and insertTask reads the id from
            // there, so the id must be set before the insert.
            task.setId(nextId());
            store.insertTask(task.getFile(), task.getSavePath());
        }
        return addDownloadTask(task, autoStrat);
    }

    public boolean addCompletedFile(DownloadFile file) {
        boolean result = false;
        String savePath = file.getFileSavePath();
        File completedFile = new File(savePath);
        // A missing file writes nothing and returns false.
        if (completedFile.exists()) {
            long fileSize = completedFile.length();
            DownloadTask task = new DownloadTask(file, savePath, -1, store, this);
            long taskId = findTaskId(file.getSubId(), file.getType());
            task.setId(taskId);
            if (!containsTask(task)) {
                task.setId(nextId());
                store.insertTask(task.getFile(), task.getSavePath());
                taskId = task.getId();
                // The row was just inserted with state 2 and start 0. The task and its row move to
                // finished (3), with start position and total both equal to the file length: a
                // 5000-byte file gets 5000 and 5000.
                task.setState(3);
                task.setTotalSize(fileSize);
                task.setStartPos(fileSize);
                // The three updates share one transaction. beginTransaction begins it,
                // setTransactionSuccessful marks it successful and endTransaction in finally ends
                // it, so the updates commit only if all three succeed.
                store.beginTransaction();
                try {
                    store.updateState(taskId, 3);
                    store.updateStartPos(taskId, fileSize);
                    store.updateSize(taskId, fileSize);
                    store.setTransactionSuccessful();
                } finally {
                    store.endTransaction();
                }
            }
            result = addDownloadTask(task, false);
        }
        return result;
    }

    @Override
    public boolean addDownloadTask(BaseApi task, boolean autoStart) {
        boolean added = super.addDownloadTask(task, autoStart);
        if (added) {
            DownloadFile file = ((DownloadTask) task).getFile();
            // The key is recorded only after the queue accepts the task, so findTaskId returns
            // only ids the queue has taken.
            subIdToTaskId.put(hashSubKey(file.getSubId(), file.getType()), task.getId());
        }
        return added;
    }

    @Override
    public boolean removeTask(long taskId) {
        boolean removed = super.removeTask(taskId);
        if (removed) {
            // Scans all entries because the map is keyed by sub key, not task id; every key that
            // points at taskId is dropped.
            Set<Map.Entry<Long, Long>> subIdTaskEntry = subIdToTaskId.entrySet();
            Iterator<Map.Entry<Long, Long>> iter = subIdTaskEntry.iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, Long> e = iter.next();
                if (e.getValue() == taskId) {
                    long subid = e.getKey();
                    iter.remove();
                    subIdToTaskId.remove(subid);
                }
            }
            return removed;
        }
        return removed;
    }

    // combines sub id and type into one map key
    private long hashSubKey(long subId, int type) {
        // Example: subId 2 and type 1 give 7219 * 2 + 1 = 14439.
        return 7219 * subId + type;
    }

    public long findTaskId(long subId, int type) {
        long hash = hashSubKey(subId, type);
        Long taskId = subIdToTaskId.get(hash);
        return taskId == null ? -1L : taskId;
    }

    public BaseApi findTask(long subId, int type) {
        return getTask(findTaskId(subId, type));
    }

    public int findTaskStatus(long subId, int type) {
        return getTaskStatus(findTaskId(subId, type));
    }

    private void restoreTasks() {
        List<DownloadTask> tasks = store.loadTasks(store, this);
        long lastId = 0;
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = tasks.get(i);
            task.setAutoSave(isSaveState());
            if (task.getId() > lastId) {
                lastId = task.getId();
            }
            // Anything not finished comes back in state 2, so no restored task reports waiting or
            // downloading, and retry can restart it.
            if (task.getStatus() != 3) {
                task.setState(2);
            }
            addDownloadTask(task, false);
        }
        // The next id is one past the largest restored id: stored ids 3 and 7 give 8, and an empty
        // table gives 1.
        nextTaskId.set(1 + lastId);
    }

    @Override
    protected void onTaskRemoved(long taskId) {
        super.onTaskRemoved(taskId);
        store.deleteTask(taskId);
    }

    @Override
    protected void onTaskCancelled(BaseApi task) {
        super.onTaskCancelled(task);
        if (task instanceof DownloadTask) {
            final DownloadTask fileTask = (DownloadTask) task;
            // Routes the cancel through the task's own onCancel. That sets state 2, clears the
            // position if the cancel flag is set, and notifies the task's listener.
            fileTask.onCancel(fileTask.getId());
        }
    }

    @Override
    public void onTaskDeleted(long id) {
        super.onTaskDeleted(id);
        reopenStore();

    }

    @Override
    protected boolean canStart(long id) {
        boolean result = true;
        // When the queue refuses, a paused task (status 4) gets false. A missing or non-paused
        // task triggers startNextTask and refreshQueue, and the method still returns true.
        if (!super.canStart(id)) {
            BaseApi task = getTask(id);
            if (task == null || task.getStatus() != 4) {
                reopenStore();
            } else {
                result = false;
            }
        }
        return result;
    }

    private void reopenStore() {
        // Starts the next queued task, then refreshes the queue; runs after a delete and when
        // canStart is refused.
        startNextTask();
        refreshQueue();
    }

}
