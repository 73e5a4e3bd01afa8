package app.net.api;

import z.hol.net.download.DownloadQueue.BaseApi;

/**
 * Session view over BaseApi; creation, expiry and update times are long values.
 */
public interface ApiSession extends BaseApi {
  /**
   * 获取上次创建会话的时间
   */
  public long getCreatedAt();

  /**
   * 获取上次更新会话的时间
   */
  public long getExpiresAt();

  /**
   * 更新会话时间
   */
  public void setUpdatedAt(long newUpdateAt);

  /**
   * 获取与会话相关联的值
   */
  public String getValue(String key);

  /**
   * 获取会话Id
   */
  public String getSessionId();
}
