/*
 * Defines the persistence contract that DownloadManager, DownloadTask and SavingDownloadTask write
 * through. It also holds the table's column names and the fixed projection that readers index by
 * position.
 */
package z.hol.e.a.task;

import java.util.List;

import db.autoclose.DatabaseProvider;
import z.hol.model.DownloadFile;
import z.hol.net.download.BaseDownloadTask;

/**
 * Persistence for download tasks keyed by task id; transactions go through beginTransaction,
 * setTransactionSuccessful and endTransaction.
 */
public interface TaskStore extends DatabaseProvider {
    /**
     * @return 如果恢复下载任务则返回任务列表，否则返回一个空ArrayList，不为null<br>
     */
    List<DownloadTask> loadTasks(TaskStore saver, BaseDownloadTask.Listener listener);

    /**
     * 根据ID和传入task，填入task所缺少的属性<br>
     */
    DownloadTask fillTask(long taskId, DownloadTask task);

    void deleteTask(long taskId);

    /**
     * State codes used by callers: 0 waiting, 1 downloading, 2 error or cancelled, 3 finished.
     */
    void updateState(long taskId, int state);

    void updateSize(long taskId, long size);

    void updateUrl(long taskId, String url);

    /**
     * The row id comes from file.getId(), so the id must be set on the file before the insert.
     */
    void insertTask(DownloadFile file, String saveFile);

    void updateStartPos(long taskId, long currentPos);

    /**
     * SqliteTaskStore reads cursors by index into this array, e.g. 6 is start_pos and 19 is
     * sub_id. Reordering it breaks those reads, so new columns belong at the end.
     */
    public static final String[] COLUMNS = new String[] { Columns.ID, Columns.URL, Columns.LEN,
            Columns.LEN_FORMATTED, Columns.STATE, Columns.SAVE_FILE, Columns.START_POS,
            Columns.NAME, Columns.INT1, Columns.INT2, Columns.INT3, Columns.INT4, Columns.DATA1,
            Columns.DATA2, Columns.DATA3, Columns.DATA4, Columns.DATA5, Columns.ADD_TIME,
            Columns.DONE_TIME, Columns.SUB_ID, Columns.SUB_TYPE, };

    interface Columns {
        String ID = "_id";
        String SUB_ID = "sub_id";
        String LEN = "len";
        String LEN_FORMATTED = "len_formated";
        String STATE = "state";
        String URL = "url";
        String SAVE_FILE = "save_file";
        String START_POS = "start_pos";
        String NAME = "name";
        String SUB_TYPE = "sub_type";

        /** 添加任务的时间 */
        String ADD_TIME = "add_time";
        /** 下载完成的时间 */
        String DONE_TIME = "done_time";

        /**
         * These hold DownloadFile's long1 to long4; data1 to data5 hold its data fields.
         */
        String INT1 = "_int1";
        String INT2 = "_int2";
        String INT3 = "_int3";
        String INT4 = "_int4";
        String DATA1 = "data1";
        String DATA2 = "data2";
        String DATA3 = "data3";
        String DATA4 = "data4";
        String DATA5 = "data5";
    }
}
