/*
 * Creates and versions the SQLite database behind the download tasks. Android's SQLiteOpenHelper
 * calls onCreate the first time the file is opened, and calls onUpgrade when the stored version is
 * lower than DATABASE_VERSION. The column names come from TaskStore.Columns, so the schema and the
 * task store share them.
 */
package z.hol.net.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import z.hol.e.a.task.TaskStore.Columns;

/**
 * Opens the download database and creates its one table, "file_download_task", with the columns
 * of TaskStore.Columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "file_download.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. Here that drops
     * every stored task.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "file_download_task";

    public DatabaseHelper(Context context) {
        // The null cursor factory gives the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + Columns.ID + " INTEGER PRIMARY KEY, "
                + Columns.URL + " TEXT, "
                + Columns.LEN + " INTEGER, "
                + Columns.LEN_FORMATTED + " TEXT, "
                + Columns.STATE + " INTEGER, "
                + Columns.SAVE_FILE + " TEXT, "
                + Columns.START_POS + " INTEGER, "
                + Columns.NAME + " TEXT, "
                + Columns.INT1 + " INTEGER, "
                + Columns.INT2 + " INTEGER, "
                + Columns.INT3 + " INTEGER, "
                + Columns.INT4 + " INTEGER, "
                + Columns.DATA1 + " TEXT, "
                + Columns.DATA2 + " TEXT, "
                + Columns.DATA3 + " TEXT, "
                + Columns.DATA4 + " TEXT, "
                + Columns.DATA5 + " TEXT, "
                + Columns.ADD_TIME + " INTEGER, "
                + Columns.DONE_TIME + " INTEGER, "
                + Columns.SUB_ID + " INTEGER, "
                + Columns.SUB_TYPE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration. Whatever the old and new versions are, the table and all saved
        // tasks are dropped, and onCreate rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
