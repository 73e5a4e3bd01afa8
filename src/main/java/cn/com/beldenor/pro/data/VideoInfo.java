/*
 * A plain mutable holder for an uploaded video's details. Each field has a getter and a setter and
 * starts as null, or 0 for the category id, until it is set.
 */
package cn.com.beldenor.pro.data;

/**
 * 上传视频的信息 (/user/addVideo): uuid and qnVideoName name the uploaded file, persistentId its
 * transcoding job.
 */
public class VideoInfo {
    private String title;
    private String details;
    /**
     * uuid and qnVideoName are set independently; nothing here checks that both are present before
     * the holder is used.
     */
    private String uuid;
    private String qnVideoName;
    private String persistentId;
    /**
     * Stays 0 unless setVideoCategoryId is called.
     */
    private long videoCategoryId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getQnVideoName() {
        return qnVideoName;
    }

    public void setQnVideoName(String qnVideoName) {
        this.qnVideoName = qnVideoName;
    }

    public String getPersistentId() {
        return persistentId;
    }

    public void setPersistentId(String persistentId) {
        this.persistentId = persistentId;
    }

    public long getVideoCategoryId() {
        return videoCategoryId;
    }

    public void setVideoCategoryId(long videoCategoryId) {
        this.videoCategoryId = videoCategoryId;
    }
}
