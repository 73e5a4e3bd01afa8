/*
 * Null-safe column readers for a Cursor: each checks isNull at the given index and returns 0, a
 * caller-supplied default or null in place of the stored value.
 */
package db.autoclose;

import android.database.Cursor;

/**
 * 存储获取和指定列的获取工具
 */
public class CursorUtils {

  public static int getIntOrZero(Cursor cursor, int index) {
    return cursor.isNull(index) ? 0 : cursor.getInt(index);
  }

  public static int getIntOrDefault(Cursor cursor, int index, int defaultvalue) {
    return cursor.isNull(index) ? defaultvalue : cursor.getInt(index);
  }

  public static long getLongOrZero(Cursor cursor, int index) {
    return cursor.isNull(index) ? 0 : cursor.getLong(index);
  }

  public static long getLongOrDefault(Cursor cursor, int index, long defaultvalue) {
    return cursor.isNull(index) ? defaultvalue : cursor.getLong(index);
  }

  public static String getStringOrNull(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }
}
