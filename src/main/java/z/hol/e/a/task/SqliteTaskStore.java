/*
 * TaskStore backed by one SQLiteDatabase from DatabaseHelper, opened in the constructor and used
 * by every method. All rows live in file_download_task, keyed by _id, the task id. Each update
 * writes one column with a where clause on _id. Reads use the TaskStore.COLUMNS projection and
 * fetch values by position, so the cursor indexes here follow that array's order.
 */
package z.hol.e.a.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import db.autoclose.CursorUtils;
import z.hol.model.DownloadFile;
import z.hol.net.download.BaseDownloadTask;
import z.hol.net.download.DatabaseHelper;

public class SqliteTaskStore implements TaskStore {

	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public SqliteTaskStore(Context context) {
		this.helper = new DatabaseHelper(context);
		// This single handle serves every query, update and transaction below.
		database = openReadable();
	}

	@Override
	public SQLiteDatabase openReadable() {
		return helper.getWritableDatabase();
	}

	@Override
	public SQLiteDatabase openWritable() {
		return helper.getWritableDatabase();
	}

	@Override
	public boolean isIdle() {
		// Reports whether that handle exists and is still open.
		return database != null ? database.isOpen() : false;
	}

	@Override
	public void close() {
		// An already closed handle is skipped, so a second close does nothing.
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	@Override
	public void beginTransaction() {
		// Callers pair this with endTransaction in finally; without setTransactionSuccessful in
		// between, the transaction is rolled back.
		database.beginTransaction();
	}

	@Override
	public void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	@Override
	public void endTransaction() {
		database.endTransaction();
	}

	@Override
	public void insertTask(DownloadFile file, String saveFile) {
		ContentValues values = new ContentValues();
		values.put(Columns.ID, file.getId());
		values.put(Columns.URL, file.getUrl());
		// New rows start at position 0 in state 2 with done_time 0; addCompletedFile overwrites
		// these values afterwards.
		values.put(Columns.START_POS, 0);
		values.put(Columns.STATE, 2);
		values.put(Columns.NAME, file.getName());
		values.put(Columns.LEN, file.getSize());
		values.put(Columns.LEN_FORMATTED, file.getFormattedSize());
		// A null saveFile falls back to the file's own save path.
		values.put(Columns.SAVE_FILE, saveFile == null ? file.getFileSavePath() : saveFile);
		values.put(Columns.INT1, file.getLong1());
		values.put(Columns.INT2, file.getLong2());
		values.put(Columns.INT3, file.getLong3());
		values.put(Columns.INT4, file.getLong4());
		values.put(Columns.DATA1, file.getData1());
		values.put(Columns.DATA2, file.getData2());
		values.put(Columns.DATA3, file.getData3());
		values.put(Columns.DATA4, file.getData4());
		values.put(Columns.DATA5, file.getData5());
		values.put(Columns.SUB_ID, file.getSubId());
		values.put(Columns.SUB_TYPE, file.getType());
		long addTime = System.currentTimeMillis();
		values.put(Columns.ADD_TIME, addTime);
		values.put(Columns.DONE_TIME, 0);
		// The same add time goes into both the row and the in-memory file.
		file.setAddTime(addTime);
		database.insert("file_download_task", null, values);
	}

	@Override
	public void updateUrl(long taskId, String url) {
		ContentValues values = new ContentValues();
		values.put(Columns.URL, url);
		// Updates the row whose _id equals taskId; when the id is unknown, no row changes.
		database.update("file_download_task", values, Columns.ID + "=" + taskId, null);
	}

	@Override
	public void updateSize(long taskId, long size) {
		ContentValues values = new ContentValues();
		values.put(Columns.LEN, size);
		database.update("file_download_task", values, Columns.ID + "=" + taskId, null);
	}

	@Override
	public void updateStartPos(long taskId, long currentPos) {
		ContentValues values = new ContentValues();
		values.put(Columns.START_POS, currentPos);
		database.update("file_download_task", values, Columns.ID + "=" + taskId, null);
	}

	@Override
	public void updateState(long taskId, int state) {
		ContentValues values = new ContentValues();
		values.put(Columns.STATE, state);
		// Finishing stamps done_time, which the finished list sorts by.
		if (state == 3) {
			values.put(Columns.DONE_TIME, System.currentTimeMillis());
		}
		database.update("file_download_task", values, Columns.ID + "=" + taskId, null);
	}

	@Override
	public void deleteTask(long taskId) {
		database.delete("file_download_task", Columns.ID + "=" + taskId, null);
	}

	@Override
	public DownloadTask fillTask(long taskId, DownloadTask task) {
		// Looks up one row by id; when there is none, the task is returned unchanged.
		Cursor cursor = database.query("file_download_task", COLUMNS, Columns.ID + "=" + taskId, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			DownloadFile file = task.getFile();
			// Index 2 is len, 1 is url and 6 is start_pos in COLUMNS; the length becomes both the
			// file size and the task total.
			long size = cursor.getLong(2);
			file.setSize(size);
			file.setUrl(cursor.getString(1));
			task.setStartPos(cursor.getLong(6));
			task.setTotalSize(size);
			cursor.close();
		}
		return task;
	}

	@Override
	public List<DownloadTask> loadTasks(TaskStore saver, BaseDownloadTask.Listener listener) {
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		DownloadTask task = null;
		// Rows come back in ascending id order, and an empty table gives an empty list.
		Cursor cursor = database.query("file_download_task", COLUMNS, null, null, null, null, Columns.ID + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				DownloadFile file = new DownloadFile();
				long taskId = cursor.getLong(0);
				file.setId(taskId);
				file.setUrl(cursor.getString(1));
				long size = cursor.getLong(2);
				file.setSize(size);
				file.setFormattedSize(cursor.getString(3));
				file.setName(cursor.getString(7));

				// Indexes 8 to 11 are _int1 to _int4, and 12 to 16 are data1 to data5, read
				// through CursorUtils.
				file.setLong1(CursorUtils.getLongOrZero(cursor, 8));
				file.setLong2(CursorUtils.getLongOrZero(cursor, 9));
				file.setLong3(CursorUtils.getLongOrZero(cursor, 10));
				file.setLong4(CursorUtils.getLongOrZero(cursor, 11));

				file.setData1(CursorUtils.getStringOrNull(cursor, 12));
				file.setData2(CursorUtils.getStringOrNull(cursor, 13));
				file.setData3(CursorUtils.getStringOrNull(cursor, 14));
				file.setData4(CursorUtils.getStringOrNull(cursor, 15));
				file.setData5(CursorUtils.getStringOrNull(cursor, 16));

				// Indexes 19 and 20 are sub_id and sub_type, which feed the manager's (subId,
				// type) lookup.
				file.setSubId(cursor.getLong(19));
				file.setType(cursor.getInt(20));

				file.setAddTime(cursor.getLong(17));
				file.setDoneTime(cursor.getLong(18));

				// Index 5 is save_file, 4 is state and 6 is start_pos; together they rebuild the
				// task where it stopped.
				String saveFile = cursor.getString(5);
				int state = cursor.getInt(4);
				long startPos = cursor.getLong(6);
				task = new DownloadTask(file, saveFile, startPos, saver, listener);
				task.setState(state);

				task.setTotalSize(size);
				// Calling setId after construction also writes the id back into the DownloadFile.
				task.setId(taskId);
				tasks.add(task);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return tasks;
	}
}
