package db.autoclose;

/**
 * 数据库事务的开始、标记成功和结束
 */
public interface DbLifecycle {

  /**
   * 开始事务
   */
  void beginTransaction();

  /**
   * 标记事务成功
   */
  void setTransactionSuccessful();

  /**
   * 结束事务，未标记成功时回滚
   */
  void endTransaction();
}
