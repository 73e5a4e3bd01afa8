package app.util;

import android.os.AsyncTask.Status;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import z.hol.util.collection.TaskQueue;

/**
 * <p>
 * IndependentAsyncTask enables proper and easy use of the UI thread. This class allows to
 * perform background operations and publish results on the UI thread without
 * having to manipulate threads and/or handlers.
 * </p>
 * 
 * <h3>Architecture</h3>
 * <p>
 * An IndependentAsyncTask's execution is composed of 4 steps:
 * </p>
 * <ul>
 * <li><b>Instantiation:</b> <i>Must be run on UI thread</i></li>
 * <li><b>Preparation:</b> {@code onPreExecute()}. <i>Must be run on UI thread</i>.
 * </li>
 * <li><b>Background Task:</b> {@code doInBackground(Params...)}. <i>Run on
 * worker thread</i>.</li>
 * <li><b>Post-result:</b>
 * <ul>
 * <li><b>Success:</b> {@code onPostExecute(Result)}. <i>Run on UI thread</i>.</li>
 * <li><b> Cancelled:</b> {@code onCancelledWithResult(Result)} if the task returns a result or {@code onCancelled()}
 * <i>Run on UI thread</i>.</li>
 * </ul>
 * </li>
 * </ul>
 * <p>
 * It is <b>crucial</b> that an IndependentAsyncTask be completed (run to completion or
 * cancelled) in order for the worker thread to be released.
 * </p>
 * <p>
 * Here is an example of a subclass of IndependentAsyncTask:
 * </p>
 * 
 * <pre>
 * IndependentAsyncTask&lt;Object, Integer, String&gt; myTask = new IndependentAsyncTask&lt;Object, Integer, String&gt;() {
 * 	protected void onPreExecute() {
 * 		// Perform preparations on the UI thread
 * 		doSomeUIStuff();
 * 	}
 * 
 * 	protected String doInBackground(Object... arg0) {
 * 		// Invoke web service in worker thread
 * 		Object someInfoForProgress = doBackgroundStuff();
 * 		// Send information to UI thread
 * 		publishProgress(someInfoForProgress);
 * 		Object result = null;
 * 		// Get some result from web service and return it
 * 		result = invokeWebService();
 * 		return result;
 * 	}
 * 
 * 	protected void onProgressUpdate(Integer... values) {
 * 		// Perform operations on UI thread during background operation
 * 		updateLoadingBar(values[0]); // e.g. show progress
 * 	}
 * 
 * 	protected void onPostExecute(Object result) {
 * 		// Operate on result on UI thread
 * 		doUIStuffWithResult(result);
 * 	}
 * }; 
 * myTask.execute();
 * </pre>
 * 
 */
public abstract class IndependentAsyncTask<Params, Progress, Result> {
    private static final String TAG = "AsyncTask";

    /**
     * One core thread and a maximum of two. A second thread starts only after the queue is full,
     * and that extra thread stops after one idle second.
     */
    private static final int KEEP_ALIVE = 1;
    private static final int INITIAL_THREADS = 1;
    private static final int MAX_THREADS = 2;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "IndependentAsyncTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * Capacity 10: with both threads busy and 10 tasks waiting, further execute calls throw
     * RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<Runnable>(10);

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(INITIAL_THREADS,
            MAX_THREADS, KEEP_ALIVE, TimeUnit.SECONDS, POOL_QUEUE, sThreadFactory);

    /**
     * An {@link Executor} that executes tasks one at a time in serial order.
     * This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * Built with the no-argument Handler constructor at class load, so it binds to the looper of
     * the thread that loads this class. That must be the UI thread.
     */
    private static final InternalHandler internalHandler = new InternalHandler();

    /**
     * volatile so setDefaultExecutor is seen by every thread that later calls execute.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

    /**
     * Indicates the current status of the task. Each status will be set only
     * once during the lifetime of a task.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Set once call() starts. It tells done() whether postResult already ran or whether done()
     * must post a result itself.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    /**
     * Call early on the UI thread so class loading, and with it the handler's looper, happens
     * there.
     */
    public static void initHandler() {
        // ensure the handler object created.
        internalHandler.getLooper();
    }

    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }

    /**
     * Creates a new IndependentAsyncTask. This constructor must be invoked on the UI
     * thread.
     */
    public IndependentAsyncTask() {

        worker = new WorkerCallable<Params, Result>() {
            public Result call() throws Exception {
                // Set before doInBackground so a cancel during the work never leads done() to
                // post a second result.
                taskInvoked.set(true);
                // Lowers the priority of the pooled thread itself, and the change stays for later
                // tasks on that thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // If this throws, postResult is skipped. done() then rethrows the cause wrapped,
                // no finish callback runs, and status stays RUNNING.
                Result result = doInBackground(params);
                
                return postResult(result);
            }
        };

        future = new FutureTask<Result>((Callable<Result>) worker) {
            @Override
            protected void done() {
                try {
                    // Does not block: done() runs only after the future has completed.
                    Result result = get();
                    finishIfNotInvoked(result);
                } catch (InterruptedException e) {
                    // No result is posted on this path, so neither onPostExecute nor
                    // onCancelledWithResult runs.
                    Log.w(TAG, e);
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // Cancelled before call() ran: post null so onCancelledWithResult(null) still
                    // reaches the UI thread.
                    finishIfNotInvoked(null);
                } catch (Throwable t) {
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            t);
                }
            }
        };
    }

    /**
     * Complete the task if the task didn't begin. This will only be called from
     * {@link FutureTask#done()} if
     * the task won't execute. If the task does execute,
     * {@link #postResult(Object)} will trigger the task completion.
     * @param result
     */
    private void finishIfNotInvoked(Result result) {
        boolean wasTaskInvoked = taskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * Sends the result to the handler, which finishes the task, and returns the result.
     */
    private Result postResult(Result result) {
        @SuppressWarnings("unchecked")
        Message message = internalHandler.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult<Result>(
                this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * Returns the current status of this task.
     * 
     * @return The current status.
     */
    public final Status getStatus() {
        return status;
    }

    /**
     * Task execution flow
     */
    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelledWithResult(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    /**
     * Cancellation
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * With true, the running worker thread is interrupted; doInBackground stops early only if it
     * reacts to the interrupt.
     */
    public final boolean cancelTask(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks until done; throws CancellationException if the task was cancelled. Avoid calling
     * this on the UI thread.
     */
    public final Result getResult() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final Result awaitResult(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    public final IndependentAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public final IndependentAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec,
            Params... params) {
        // Only a PENDING task may start; each instance runs at most once.
        if (status != Status.PENDING) {
            switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task has already been executed "
                        + "(a task can be executed only once)");
            default:
                break;
            }
        }

        // Set before onPreExecute so a re-entrant execute from that callback is rejected.
        status = Status.RUNNING;

        // Runs synchronously on the calling thread, before the work is submitted.
        onPreExecute();

        // Assigned before submission; handing the future to the executor makes the params visible
        // to the worker thread.
        worker.params = params;
        exec.execute(future);

        return this;
    }

    /**
     * Runs a plain Runnable on the default executor, with no handler callbacks and no status
     * tracking.
     */
    public static void executeRunnable(Runnable runnable) {
        sDefaultExecutor.execute(runnable);
    }

    /**
     * This method must be invoked on a worker thread to update the progress on
     * the UI thread.
     */
    protected final void publishProgress(Progress... values) {
        // Progress is dropped once cancelled, but messages already queued are still delivered.
        if (!isCancelled()) {
            internalHandler.obtainMessage(MESSAGE_POST_PROGRESS,
                    new AsyncTaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the handler's thread. Cancellation is checked at delivery time, so a cancel after
     * the result was posted still routes to onCancelledWithResult. FINISHED is set only after the
     * callback returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    private static class InternalHandler extends Handler {
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
            case MESSAGE_POST_RESULT:
                // There is only one result
                result.task.finish(result.data[0]);
                break;
            case MESSAGE_POST_PROGRESS:
                // Delivers the whole values array passed to publishProgress.
                result.task.onProgressUpdate(result.data);
                break;
            }
        }
    }

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    @SuppressWarnings("rawtypes")
    private static class AsyncTaskResult<Data> {
        final IndependentAsyncTask task;
        final Data[] data;

        /**
         * For progress, the caller's Progress array becomes data directly; for results, a new
         * one-element array is built.
         */
        AsyncTaskResult(IndependentAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * An {@link Executor} that executes tasks one at a time in serial order.
     * This serialization is global to a particular process.
     */
    private static class SerialExecutor implements Executor {
        final TaskQueue<Runnable> tasks = new TaskQueue<Runnable>();
        Runnable active;

        /**
         * Each runnable is wrapped so the next one starts only when it ends, even if it throws. At
         * most one runs at a time across all users of this executor.
         */
        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Start only when idle; otherwise the running task's scheduleNext picks this one up.
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * active becomes null when nothing is left, which lets the next execute start the chain
         * again.
         */
        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    private final WorkerCallable<Params, Result> worker;

    private final FutureTask<Result> future;

}
