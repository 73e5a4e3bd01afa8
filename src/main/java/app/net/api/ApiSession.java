package app.net.api;

import z.hol.net.download.DownloadQueue.BaseApi;

/**
 * Download view over BaseApi: the start position, total size and save path of one download.
 */
public interface ApiSession extends BaseApi {
  /**
   * 获取下载的起始位置
   */
  public long getStartPos();

  /**
   * 获取下载的总大小
   */
  public long getTotalSize();

  /**
   * 设置下载的起始位置
   */
  public void setStartPos(long startPos);

  /**
   * 获取保存路径，尚未设置时使用给定的路径
   */
  public String getSavePath(String defaultPath);

  /**
   * 获取保存路径
   */
  public String getSavePath();
}
