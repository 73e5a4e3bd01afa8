package db.autoclose;

/**
 * 数据库开启和关闭的生命周期
 */
public interface DbLifecycle {

  /**
   * 数据库打开
   */
  void onOpen();

  /**
   * 数据库关闭
   */
  void onClose();

  /**
   * 数据库打开发生错误
   */
  void onError();
}
