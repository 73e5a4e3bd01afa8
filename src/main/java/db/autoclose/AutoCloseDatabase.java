/*
 * Base for databases that close themselves after a period without access. Each
 * getWritableDatabase() or getReadableDatabase() call pushes back a delayed close task on a
 * handler. When the task runs, it calls close() only if no timer reset is in progress and the
 * subclass reports isIdle(). Subclasses supply opening, the open-state checks and the real
 * close(), which is empty here.
 */
package db.autoclose;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import app.util.AsyncTaskUtils;

/**
 * 用于被继承的数据库类，功能：基于延迟close()数据库
 */
public abstract class AutoCloseDatabase implements DatabaseProvider {
  /**
   * Non-zero only while resetTimer() is running, so a close task that runs on the handler thread
   * at that moment leaves the database open.
   */
  private AtomicInteger openCount = new AtomicInteger(0);
  private final long delay;
  private Handler handler;
  private CloseRunnable closeTask;

  /**
   * In milliseconds, since delay goes to postDelayed: 600 * 1000 = 600,000 ms, ten minutes.
   */
  public static final long defaultDelay = 600 * 1000;

  public AutoCloseDatabase(long delay) {
    this.delay = delay;
    // The close task runs on the shared work thread's looper when it has one, otherwise on the
    // main thread.
    Looper looper = AsyncTaskUtils.getWorkThread().getLooper();
    if (looper != null) {
      handler = new Handler(looper);
    } else {
      handler = new Handler(Looper.getMainLooper());
    }

    closeTask = new CloseRunnable(this);
  }

  public AutoCloseDatabase(long delay, Handler handler) {
    if (handler == null) {
      throw new NullPointerException("handler is null, you can use AutoCloseDatabase(delay) constrator");
    }
    this.delay = delay;
    this.handler = handler;
    closeTask = new CloseRunnable(this);
  }

  public synchronized void resetTimer() {
    openCount.incrementAndGet();
    // Removing the pending task before posting keeps only one close scheduled, so the delay always
    // counts from the latest access.
    handler.removeCallbacks(closeTask);
    handler.postDelayed(closeTask, delay);
    openCount.decrementAndGet();
  }

  /**
   * 默认为空实现
   */
  @Override
  public synchronized void close() {}

  public synchronized SQLiteDatabase getWritableDatabase() {
    resetTimer();
    // The timer is reset before the database is opened, so a new handle gets the full delay; a
    // database that is already open is reused rather than opened again.
    return isWriteDbOpen() ? getOpenDatabase() : openWritable();
  }

  public synchronized SQLiteDatabase getReadableDatabase() {
    resetTimer();
    return isReadDbOpen() ? getOpenDatabase() : openReadable();
  }

  public abstract SQLiteDatabase getOpenDatabase();

  public abstract boolean isWriteDbOpen();
  public abstract boolean isReadDbOpen();

  private static class CloseRunnable implements Runnable {
    private AutoCloseDatabase db;
    public CloseRunnable(AutoCloseDatabase database) {
      db = database;
    }
    
    @Override
    public void run() {
    	if(db != null) {
    		// Both checks must pass; if either fails the task ends without posting itself again,
    		// and the next access schedules a fresh one.
    		if ((db.openCount.get() == 0) && db.isIdle()) {
    			db.close();
            } 
    	}
    }
  }
}
