/*
 * Data holder for a notification about a live item. It carries its own id, a notification id, the
 * live item's id, and the title, summary and image to display. fromLiveListItem builds one from a
 * LiveListItem, copying its id, title, summary and cover image URL, while the caller supplies the
 * other two ids.
 */
package cn.com.beldenor.pro.model;

import cn.com.beldenor.pro.data.LiveListItem;

public class LiveNotification {
    private long id;
    private long notificationId;
    private long liveId;
    private String title;
    private String summary;
    private String image;

    public LiveNotification(long id, long notificationId, long liveId, String title, String summary,
                            String image) {
        this.id = id;
        this.notificationId = notificationId;
        this.liveId = liveId;
        this.title = title;
        this.summary = summary;
        this.image = image;
    }

    public LiveNotification() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * item must be non-null, because its getters are called directly while the notification is
     * built.
     */
    public static LiveNotification fromLiveListItem(LiveListItem item,
                                                    long id, long notificationId) {
        LiveNotification n = new LiveNotification(id, notificationId, item.getId(),
                item.getTitle(), item.getSummary(), item.getCoverImageUrl());
        return n;
    }
}
