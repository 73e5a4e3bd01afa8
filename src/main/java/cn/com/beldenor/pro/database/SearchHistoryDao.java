/*
 * Stores search strings in the search_history SQLite table, using a database taken from
 * DatabaseManager. Adding skips text that is already present. Reading returns rows newest first by
 * autoincrement id, and deleting removes every row whose text matches exactly.
 */
package cn.com.beldenor.pro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录DAO
 *
 */
public class SearchHistoryDao {

    public static final String TABLE_NAME = "search_history";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SEARCH_TEXT = "search_text";

    /**
     * AUTOINCREMENT ids only grow, so ordering by _id descending lists the most recent insert
     * first.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + "(" + COLUMN_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SEARCH_TEXT
            + " TEXT)";

    private SQLiteDatabase database = null;

    public SearchHistoryDao(Context context) {
        database = DatabaseManager.getDatabase(context);
    }

    public boolean addSearchText(String searchText) {
        boolean result = false;

        // The duplicate check runs as a separate query before the insert; the method returns false
        // both for duplicate text and for a failed insert.
        if (!containsSearchText(searchText)) {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_SEARCH_TEXT, searchText);
            long rowid = database.insert(TABLE_NAME, null, cv);
            // SQLiteDatabase.insert returns -1 on error, so only a positive row id counts as
            // success.
            if (rowid > 0) {
                result = true;
            }
        }

        return result;
    }

    public boolean deleteSearchText(String text) {
        String where = COLUMN_SEARCH_TEXT + "=?";
        // The text is bound as a ? argument, so quotes in it need no escaping.
        String[] whereValue = {text};

        int delCounts = database.delete(TABLE_NAME, where, whereValue);
        return delCounts > 0;
    }

    public boolean clearSearchHistory() {
        int delCounts = database.delete(TABLE_NAME, null, null);
        return delCounts > 0;
    }

    public List<String> getSearchHistory() {
        List<String> list = new ArrayList<String>();
        String sql = "SELECT * FROM %s ORDER BY %s DESC";
        sql = String.format(sql, TABLE_NAME, COLUMN_ID);
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            list.add(readSearchText(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Reads every row and compares the texts in Java instead of using a WHERE clause; searchText
     * must not be null, or equals throws NullPointerException.
     */
    private boolean containsSearchText(String searchText) {
        String sql = "SELECT * FROM %s ORDER BY %s DESC";
        sql = String.format(sql, TABLE_NAME, COLUMN_ID);
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            if (searchText.equals(readSearchText(cursor))) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    private String readSearchText(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(COLUMN_SEARCH_TEXT));
    }
}
