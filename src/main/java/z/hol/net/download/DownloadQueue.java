/*
 * Schedules download tasks under a cap on how many run at once, and relays events to listeners.
 * App calls (add, resume, pause, remove) change a task through BaseApi and record its id in the
 * running set when it gets a slot; queue events go to listeners at once, on the caller's thread.
 * The tasks report through the Listener methods from their own threads, and those reports are
 * posted to the main looper. An ending report frees the slot when it is delivered there. Before
 * each count, refreshQueue also checks the running set against live statuses.
 */
package z.hol.net.download;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the download tasks in the order they were added and runs at most maxRunning of them at a
 * time. A task asked to start while the slots are full waits: it is marked with pause(), so its
 * status reads 4, and it starts, in order, when a running task ends. The tasks report to the queue
 * (it is their {@link BaseDownloadTask.Listener}); the queue hands every event to the registered
 * listeners on the main thread, the queue's own events only to {@link DownloadListener}s.
 */
public abstract class DownloadQueue implements BaseDownloadTask.Listener {

    /** Task states, as {@link BaseApi#getStatus()} gives them. */
    private static final int STATE_NEW = -1;
    private static final int STATE_WAITING = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_STOPPED = 2;
    /**
     * The queue sets 4 with pause() to mean waiting for a slot, not a user pause. pauseTask,
     * removeTask and startTask take it off with resume().
     */
    private static final int STATE_QUEUED = 4;

    /**
     * Copy-on-write, so the loops in getTask and startNextTask run over a snapshot. Adds and
     * removes from other threads never throw ConcurrentModificationException.
     */
    private final List<BaseApi> tasks = new CopyOnWriteArrayList<BaseApi>();
    /**
     * Ids of tasks that hold a slot; its size against maxRunning decides canStart. Iterating a
     * synchronized set needs its lock, hence the synchronized block in refreshQueue.
     */
    private final Set<Long> running = Collections.synchronizedSet(new HashSet<Long>());
    private final List<BaseDownloadTask.Listener> listeners = new CopyOnWriteArrayList<BaseDownloadTask.Listener>();
    /**
     * Tasks call the Listener methods from their own threads, and this handler moves the delivery
     * of those reports to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because any thread may set it and canStart reads it.
     */
    private volatile int maxRunning = 2;
    private boolean saveState = true;

    /**
     * Percent done, 0 to 100; 0 while the total is unknown.
     */
    public static int computeProgress(long total, long current) {
        // Negative or zero values give 0, so an unknown length never divides by zero.
        if (total <= 0 || current <= 0) {
            return 0;
        }
        // The current value is clamped to the total and the division truncates. For example, total
        // 200 and current 50 give 5000 / 200 = 25; current 300 gives 100; total 3 and current 1
        // give 33.
        return (int) (Math.min(current, total) * 100 / total);
    }

    public void addListener(BaseDownloadTask.Listener listener) {
        // The contains check uses equals, so registering the same listener twice still gives it
        // each event once; null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BaseDownloadTask.Listener listener) {
        listeners.remove(listener);
    }

    /** At least one task runs, whatever the value. */
    public void setMaxRunningTasks(int max) {
        // For example, 0 or -3 becomes 1. startNextTask then starts waiting tasks at once if the
        // cap rose; lowering the cap stops nothing that already runs.
        maxRunning = Math.max(1, max);
        startNextTask();
    }

    public void setMaxConcurrent(int max) {
        setMaxRunningTasks(max);
    }

    protected boolean isSaveState() {
        return saveState;
    }

    /** Hands the save-state setting on to every task. */
    protected abstract void updateSaveState(boolean newSaveState);

    public BaseApi getTask(long taskId) {
        for (BaseApi task : tasks) {
            // Returns the first match. Ids are unique because addDownloadTask refuses one already
            // present.
            if (task.getId() == taskId) {
                return task;
            }
        }
        return null;
    }

    /** A copy, in the order the tasks were added. */
    protected List<BaseApi> getAllTasks() {
        // Changes to the returned list do not touch the queue.
        return new ArrayList<BaseApi>(tasks);
    }

    public List<BaseApi> getTaskList() {
        return getAllTasks();
    }

    public List<BaseApi> getTasks() {
        return getAllTasks();
    }

    /** -1 for an unknown id. */
    public int getTaskState(long taskId) {
        BaseApi task = getTask(taskId);
        return task == null ? STATE_NEW : task.getStatus();
    }

    public int getTaskStatus(long taskId) {
        return getTaskState(taskId);
    }

    protected boolean containsTask(BaseApi task) {
        return getTask(task.getId()) != null;
    }

    /**
     * Adds a task whose id is not queued yet, and with autoStart starts it or lets it wait for a
     * slot.
     */
    public boolean addDownloadTask(BaseApi task, boolean autoStart) {
        // Duplicates are judged by id, not by object, so a second object with a queued id is
        // refused.
        if (task == null || containsTask(task)) {
            return false;
        }
        tasks.add(task);
        // Queue events like onAdd are dispatched right here on the caller's thread, not posted, so
        // listeners hear onAdd before any wait or start for the task.
        dispatchAdd(task.getId());
        if (autoStart) {
            // enqueue marks the task waiting and runs startNextTask, which starts it at once if a
            // slot is free.
            enqueue(task);
        }
        return true;
    }

    /**
     * A stopped or new task starts now if canStart lets it, else waits for a slot. Running,
     * waiting and finished tasks are left as they are.
     */
    public void resumeTask(long taskId) {
        BaseApi task = getTask(taskId);
        if (task == null) {
            return;
        }
        int status = task.getStatus();
        // Running (0, 1), finished (3) and slot-waiting (4) tasks fall out here.
        if (status != STATE_NEW && status != STATE_STOPPED) {
            return;
        }
        // With a free slot the task starts directly. Otherwise it gets the 4 mark and waits for
        // startNextTask.
        if (canStart(taskId)) {
            startTask(task);
        } else {
            enqueue(task);
        }
    }

    /**
     * A running task is stopped (it reports onCancel when its thread ends, with status 2); a
     * waiting one leaves the line at once through onTaskCancelled.
     */
    public void pauseTask(long taskId) {
        BaseApi task = getTask(taskId);
        if (task == null) {
            return;
        }
        int status = task.getStatus();
        if (status == STATE_QUEUED) {
            // Taking the 4 mark off means startNextTask passes this task over, since it only
            // starts status 4.
            task.resume();
            onTaskCancelled(task);
        } else if (status == STATE_WAITING || status == STATE_DOWNLOADING) {
            // stop() leaves the task resumable, unlike the cancel() in removeTask. resumeTask
            // accepts status 2, and startTask then calls retry().
            task.stop();
        }
        // onPause goes out whatever the status, including for new or finished tasks.
        dispatchPause(taskId);
    }

    /**
     * Cancels the task if it runs and drops it from the queue; its slot goes to the next waiting
     * task.
     */
    public boolean removeTask(long taskId) {
        BaseApi task = getTask(taskId);
        if (task == null) {
            return false;
        }
        int status = task.getStatus();
        if (status == STATE_QUEUED) {
            task.resume();
        } else if (status == STATE_WAITING || status == STATE_DOWNLOADING) {
            task.cancel();
        }
        // The task is taken from the list first, so getTask and canStart no longer see it. The
        // slot is then freed and listeners hear onRemove. The later onCancel of a cancelled
        // running task removes the id again, which does nothing.
        tasks.remove(task);
        onTaskRemoved(taskId);
        dispatchRemove(taskId);
        onTaskDeleted(taskId);
        return true;
    }

    /** Whether a slot is free for the task. */
    protected boolean canStart(long id) {
        // The id must still be in the list, and runningCount refreshes the running set before
        // counting.
        return getTask(id) != null && runningCount() < maxRunning;
    }

    /** Starts waiting tasks, oldest first, while canStart lets them. */
    protected void startNextTask() {
        for (BaseApi task : tasks) {
            if (task.getStatus() == STATE_QUEUED) {
                // The scan stops at the first waiting task that cannot start: later ones could not
                // either, and the oldest keeps its turn. For example, with a cap of 2, one running
                // task and A and B both at 4, A starts and B stays.
                if (!canStart(task.getId())) {
                    return;
                }
                startTask(task);
            }
        }
    }

    /** Frees the slots of tasks that no longer run. */
    protected void refreshQueue() {
        synchronized (running) {
            List<Long> ended = new ArrayList<Long>();
            for (Long id : running) {
                BaseApi task = getTask(id);
                // Only statuses 0 and 1 hold a slot. A stopped, finished or re-marked task, or one
                // no longer listed, frees its slot even while its end report still waits in the
                // main looper.
                if (task == null || (task.getStatus() != STATE_WAITING
                        && task.getStatus() != STATE_DOWNLOADING)) {
                    ended.add(id);
                }
            }
            // Removal happens after the loop, because removing during the iteration would throw.
            running.removeAll(ended);
        }
    }

    /** The task was dropped from the queue. */
    protected void onTaskRemoved(long taskId) {
        running.remove(taskId);
    }

    /** A task that waited for a slot was paused before it ran. */
    protected void onTaskCancelled(BaseApi task) {
        running.remove(task.getId());
    }

    /** The task left its slot (ended or removed); the next waiting task may start. */
    protected void onTaskDeleted(long id) {
        running.remove(id);
    }

    private int runningCount() {
        // The refresh comes first so that tasks which have ended do not keep their slots in the
        // count.
        refreshQueue();
        return running.size();
    }

    private void enqueue(BaseApi task) {
        // The 4 mark must be set before startNextTask scans for it.
        task.pause();
        // Listeners hear the wait before startNextTask perhaps starts the task.
        dispatchWait(task.getId());
        startNextTask();
    }

    private void startTask(BaseApi task) {
        // The id joins the running set before the task runs, and it stays counted while
        // refreshQueue finds status 0 or 1.
        running.add(task.getId());
        // Taking off the 4 mark first lets the check below see the task's own state, such as 2 for
        // a stopped task.
        task.resume();
        // A stopped task reloads its position before it continues.
        if (task.getStatus() == STATE_STOPPED) {
            task.retry();
        } else {
            task.start();
        }
        // onStart is sent synchronously on the calling thread.
        dispatchStart(task.getId());
    }

    // ---- the tasks' reports, on their threads; handed on on the main thread ----

    @Override
    public void onWaiting(final long id) {
        // The task's thread only posts. Listeners run later on the main thread, in the order the
        // reports were posted.
        post(new Event(id) {
            @Override
            void send(BaseDownloadTask.Listener listener) {
                listener.onWaiting(id);
            }
        });
    }

    @Override
    public void onDownloading(final long id, final long total, final long current) {
        post(new Event(id) {
            @Override
            void send(BaseDownloadTask.Listener listener) {
                listener.onDownloading(id, total, current);
            }
        });
    }

    @Override
    public void onProgress(final long id, final long total, final long current) {
        post(new Event(id) {
            @Override
            void send(BaseDownloadTask.Listener listener) {
                listener.onProgress(id, total, current);
            }
        });
    }

    @Override
    public void onFinished(final long id) {
        // Only the three ending reports use EndEvent; the other reports leave the slot held.
        post(new EndEvent(id) {
            @Override
            void send(BaseDownloadTask.Listener listener) {
                listener.onFinished(id);
            }
        });
    }

    @Override
    public void onError(final long id, final int errorCode) {
        post(new EndEvent(id) {
            @Override
            void send(BaseDownloadTask.Listener listener) {
                listener.onError(id, errorCode);
            }
        });
    }

    @Override
    public void onCancel(final long id) {
        post(new EndEvent(id) {
            @Override
            void send(BaseDownloadTask.Listener listener) {
                listener.onCancel(id);
            }
        });
    }

    private void post(Event event) {
        handler.post(event);
    }

    /** Every registered listener but the queue itself, which already has the event. */
    private void dispatch(Event event) {
        for (BaseDownloadTask.Listener listener : listeners) {
            // If the queue were registered as its own listener, sending it a report would post
            // that report again, and the report would never stop going round.
            if (listener != this) {
                event.send(listener);
            }
        }
    }

    private void dispatchAdd(final long id) {
        dispatch(new QueueEvent(id) {
            @Override
            void sendTo(DownloadListener listener) {
                listener.onAdd(id);
            }
        });
    }

    private void dispatchWait(final long id) {
        // A plain Event, so every listener hears onWaiting; a DownloadListener gets it as onWait
        // through the default.
        dispatch(new Event(id) {
            @Override
            void send(BaseDownloadTask.Listener listener) {
                listener.onWaiting(id);
            }
        });
    }

    private void dispatchStart(final long id) {
        dispatch(new QueueEvent(id) {
            @Override
            void sendTo(DownloadListener listener) {
                listener.onStart(id);
            }
        });
    }

    private void dispatchPause(final long id) {
        dispatch(new QueueEvent(id) {
            @Override
            void sendTo(DownloadListener listener) {
                listener.onPause(id);
            }
        });
    }

    private void dispatchRemove(final long id) {
        dispatch(new QueueEvent(id) {
            @Override
            void sendTo(DownloadListener listener) {
                listener.onRemove(id);
            }
        });
    }

    /**
     * A Runnable so the handler can run it. run() passes the event to dispatch, which calls send
     * once per listener.
     */
    private abstract class Event implements Runnable {
        final long id;

        Event(long id) {
            this.id = id;
        }

        abstract void send(BaseDownloadTask.Listener listener);

        @Override
        public void run() {
            dispatch(this);
        }
    }

    /** An event only {@link DownloadListener}s have. */
    private abstract class QueueEvent extends Event {
        QueueEvent(long id) {
            super(id);
        }

        abstract void sendTo(DownloadListener listener);

        @Override
        void send(BaseDownloadTask.Listener listener) {
            // Plain Listeners lack these callbacks, so they are skipped.
            if (listener instanceof DownloadListener) {
                sendTo((DownloadListener) listener);
            }
        }
    }

    /** A report that ends a run: listeners hear it and onStop, then the slot is freed. */
    private abstract class EndEvent extends Event {
        EndEvent(long id) {
            super(id);
        }

        @Override
        public void run() {
            // The order is the report, then onStop, then freeing the slot, so the id still counts
            // as running while listeners handle onStop.
            dispatch(this);
            dispatch(new QueueEvent(id) {
                @Override
                void sendTo(DownloadListener listener) {
                    listener.onStop(id);
                }
            });
            onTaskDeleted(id);
        }
    }

    /**
     * One download task as the queue drives it. Status: -1 new, 0 waiting for the server, 1
     * downloading, 2 stopped or failed, 3 finished, 4 waiting for a slot (pause() marks it,
     * resume() clears it).
     */
    public interface BaseApi {
        long getId();

        /**
         * Another name for getId.
         */
        default long getTaskId() {
            return getId();
        }

        int getStatus();

        /** Percent done, 0 to 100. */
        int getProgress();

        void start();

        void stop();

        void pause();

        void resume();

        /** Starts a stopped or failed task again from where it stopped. */
        void retry();

        void cancel();

        boolean isCancelled();
    }

    /**
     * What the queue tells its listeners, on the main thread. Each event has a default that does
     * nothing, so a listener overrides only what it shows. Some events go by two names: onWaiting
     * is onWait, onDownloading is onPrepare and onFinished is onComplete.
     */
    public interface DownloadListener extends BaseDownloadTask.Listener {
        /** The task joined the queue. */
        default void onAdd(long id) {
        }

        /** The queue started the task. */
        default void onStart(long id) {
        }

        /** Waiting for a slot or for the server. */
        default void onWait(long id) {
        }

        @Override
        default void onWaiting(long id) {
            // These defaults forward to the other names. A listener that overrides onWaiting,
            // onDownloading or onFinished itself stops getting onWait, onPrepare or onComplete.
            onWait(id);
        }

        /** The server answered: total size and the byte the download goes on from. */
        default void onPrepare(long id, long total, long current) {
        }

        @Override
        default void onDownloading(long id, long total, long current) {
            onPrepare(id, total, current);
        }

        @Override
        default void onProgress(long id, long total, long current) {
        }

        /** The task was asked to pause. */
        default void onPause(long id) {
        }

        /** The task's run ended, whatever the reason (after onComplete, onError or onCancel). */
        default void onStop(long id) {
        }

        default void onComplete(long id) {
        }

        @Override
        default void onFinished(long id) {
            onComplete(id);
        }

        @Override
        default void onError(long id, int errorCode) {
        }

        @Override
        default void onCancel(long id) {
        }

        /** The task left the queue. */
        default void onRemove(long id) {
        }
    }
}
