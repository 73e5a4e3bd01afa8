package db.autoclose;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库的打开和关闭
 */
public interface DatabaseProvider extends DbLifecycle {

  /**
   * 只读方式打开数据库
   *
   * @return 只读方式的数据库实例
   */
  SQLiteDatabase openReadable();

  /**
   * 可读写方式打开数据库
   *
   * @return 可读写方式的数据库实例
   */
  SQLiteDatabase openWritable();

  /**
   * 关闭数据库
   */
  void close();

  /**
   * 判断是否处于空闲状态
   *
   * @return 如果处于空闲状态返回true，否则返回false
   */
  boolean isIdle();
}
