/*
 * Owns a SQLite file with two tables, one for video categories and one for live reminders, and
 * reads and writes both through a single SQLiteOpenHelper. getInstance keeps one manager bound to
 * the application context. Both save methods insert with conflict replace keyed on _id, so saving
 * with an existing id overwrites that row, and both list methods return rows sorted by _id.
 * nextLiveId and nextNotificationId read column maxima so callers can assign fresh ids before
 * saving a reminder.
 */
package cn.com.beldenor.pro.greendao.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.beldenor.pro.model.CategoryItem;
import cn.com.beldenor.pro.model.LiveNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the user's video categories in their order (the row id is the
 * position) and the lives the user asked to be reminded of.
 */
public class DatabaseManager {

    private static final String DB_NAME = "beldenor.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_CATEGORY = "video_category";
    private static final String TABLE_LIVE = "live_subscribe";

    private static DatabaseManager instance;

    private final Context appContext;
    private final SQLiteOpenHelper helper;

    /**
     * Only getInstance calls this, always with the application context, so the helper never holds
     * an activity.
     */
    private DatabaseManager(Context context) {
        appContext = context;
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the file does not exist yet. _id is an INTEGER PRIMARY
                // KEY, so it is the SQLite row id and the value the save and delete methods key
                // on.
                db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (_id INTEGER PRIMARY KEY, category_id INTEGER,"
                        + " title TEXT, image TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_LIVE + " (_id INTEGER PRIMARY KEY, notification_id INTEGER,"
                        + " live_id INTEGER, title TEXT, summary TEXT, image TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * One manager per application, made again when the application is a new one.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context drops the old manager and builds a new helper for the
        // new context.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    /**
     * In their stored order.
     */
    public List<CategoryItem> getAllVideoCategories() {
        List<CategoryItem> list = new ArrayList<>();
        // Ordering by _id returns categories by position, e.g. rows saved with ids 2, 0, 1 come
        // back as 0, 1, 2.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_CATEGORY,
                new String[]{"_id", "category_id", "title", "image"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            list.add(new CategoryItem(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }

    public void saveVideoCategory(CategoryItem item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.getId());
        values.put("category_id", item.getCategoryId());
        values.put("title", item.getTitle());
        values.put("image", item.getImage());
        // With CONFLICT_REPLACE, saving an item whose id is already stored removes the old row and
        // inserts this one, so writing positions 0 to n rewrites the list in place.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearVideoCategories() {
        // Deletes every category row, so a list rewritten after this keeps no leftover rows from a
        // longer old list.
        helper.getWritableDatabase().delete(TABLE_CATEGORY, null, null);
    }

    public List<LiveNotification> getAllLiveSubscribes() {
        List<LiveNotification> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE_LIVE,
                new String[]{"_id", "notification_id", "live_id", "title", "summary", "image"},
                null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            list.add(new LiveNotification(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return list;
    }

    public void saveLiveSubscribe(LiveNotification notification) {
        ContentValues values = new ContentValues();
        values.put("_id", notification.getId());
        values.put("notification_id", notification.getNotificationId());
        values.put("live_id", notification.getLiveId());
        values.put("title", notification.getTitle());
        values.put("summary", notification.getSummary());
        values.put("image", notification.getImage());
        helper.getWritableDatabase().insertWithOnConflict(TABLE_LIVE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteLiveSubscribe(LiveNotification notification) {
        // Matches by _id, not by live id, so the notification must carry the id it was saved with.
        helper.getWritableDatabase().delete(TABLE_LIVE, "_id=?", new String[]{String.valueOf(notification.getId())});
    }

    public boolean isLiveSubscribed(long liveId) {
        // Any stored row with this live id counts, e.g. two reminders for live 42 still give true.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_LIVE, new String[]{"_id"}, "live_id=?",
                new String[]{String.valueOf(liveId)}, null, null, null);
        boolean subscribed = cursor.getCount() > 0;
        cursor.close();
        return subscribed;
    }

    /**
     * One past the largest stored id, so a new subscription never replaces an old one.
     */
    public long nextLiveId() {
        // E.g. stored ids 3 and 7 give 8; gaps left by deleted rows are not reused.
        return maxOf("_id") + 1;
    }

    public long nextNotificationId() {
        // The same rule applies to the notification column, e.g. a largest notification id of 12
        // gives 13.
        return maxOf("notification_id") + 1;
    }

    private long maxOf(String column) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT MAX(" + column + ") FROM " + TABLE_LIVE, null);
        // The fallback of 0 applies when the cursor has no first row, so the next id then starts
        // at 1.
        long max = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        cursor.close();
        return max;
    }
}
