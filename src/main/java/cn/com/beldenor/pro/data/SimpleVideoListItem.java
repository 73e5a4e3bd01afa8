/*
 * Video list entry that Gson fills from JSON and that Android passes between components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them
 * (id, title, oImg, m3u8Attr, currentPosition, videoUrl, playCount, commentCount), so any added or
 * moved field must change both places together.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Fields are protected, so subclasses read and write them directly.
 */
public class SimpleVideoListItem implements Parcelable {
    @SerializedName("id")
    protected long id;
    @SerializedName("title")
    protected String title;
    @SerializedName("originalimg")
    protected String oImg;
    /**
     * Kept as a raw JsonElement, so its structure is not fixed by this class; it crosses a parcel
     * as JSON text.
     */
    @SerializedName("m3u8attr")
    protected JsonElement m3u8Attr; // 视频资源

    @SerializedName("viewcount")
    protected int playCount;

    @SerializedName("commentcount")
    protected int commentCount;

    protected long currentPosition; // 在播放器中的当前位置

    protected String videoUrl;

    public SimpleVideoListItem() {
    }


    protected SimpleVideoListItem(Parcel in) {
        id = in.readLong();
        title = in.readString();
        oImg = in.readString();
        // Rebuilds the tree from the text written by writeToParcel, which turns a null m3u8Attr
        // into an empty string.
        m3u8Attr = new JsonParser().parse(in.readString());
        currentPosition = in.readLong();
        videoUrl = in.readString();
        playCount = in.readInt();
        commentCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(oImg);
        dest.writeString(m3u8Attr != null ? m3u8Attr.toString() : "");
        dest.writeLong(currentPosition);
        dest.writeString(videoUrl);
        dest.writeInt(playCount);
        dest.writeInt(commentCount);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable: createFromParcel hands the parcel to the protected constructor and
     * newArray allocates a null-filled array of the requested size.
     */
    public static final Creator<SimpleVideoListItem> CREATOR = new Creator<SimpleVideoListItem>() {
        @Override
        public SimpleVideoListItem createFromParcel(Parcel in) {
            return new SimpleVideoListItem(in);
        }

        @Override
        public SimpleVideoListItem[] newArray(int size) {
            return new SimpleVideoListItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOImg() {
        return oImg;
    }

    public void setOImg(String oImg) {
        this.oImg = oImg;
    }

    public JsonElement getM3u8Attr() {
        return m3u8Attr;
    }

    public void setM3u8Attr(JsonElement m3u8Attr) {
        this.m3u8Attr = m3u8Attr;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
