/*
 * Keeps one SQLiteOpenHelper for the search database in static fields and hands out its writable
 * database. The first time the file is made, the helper's onCreate runs SearchHistoryDao's table
 * SQL. getDatabase builds the helper lazily and rebuilds it when the application context differs,
 * and release closes it so the next getDatabase starts over.
 */
package cn.com.beldenor.pro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the search database (the search_history table of SearchHistoryDao): opened on first use,
 * closed by release when the search screen goes.
 */
public class DatabaseManager {

    private static final String DB_NAME = "search.db";
    private static final int DB_VERSION = 1;

    private static SQLiteOpenHelper helper;
    private static Context appContext;

    /**
     * Opened again when the application is a new one.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // Comparing application contexts rather than the caller's context lets all activities of
        // one application share a single helper.
        if (helper == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            helper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL(SearchHistoryDao.CREATE_TABLE_SQL);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // getWritableDatabase opens the file, or creates it, on the calling thread.
        return helper.getWritableDatabase();
    }

    public static synchronized void release() {
        if (helper != null) {
            helper.close();
            helper = null;
            appContext = null;
        }
    }
}
