/*
 * Holds one item in three roles: Gson fills it from the list reply, Parcel carries it between
 * screens, and the no-arg constructor with setters rebuilds it from download data. The parcel
 * constructor and writeToParcel must list the nine fields in the same order and types, or every
 * field after a mismatch reads the wrong bytes. Only some fields have setters, so date, seasonDesc
 * and playCount keep their defaults on a rebuilt item.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 舞说. videoId is the id of its video file; the no-arg constructor and the setters rebuild an
 * item from a finished download.
 */
public class DanceSayListItem implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("videoid")
    private long videoId;
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("detail")
    private String detail;
    /**
     * The share page's key for this item.
     */
    @SerializedName("guid")
    private String guid;
    /**
     * Epoch seconds as text.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("seasondesc")
    private String seasonDesc;
    @SerializedName("playcount")
    private int playCount;

    /**
     * Leaves every field at its default; a rebuild from a download starts here.
     */
    public DanceSayListItem() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected DanceSayListItem(Parcel in) {
        id = in.readLong();
        videoId = in.readLong();
        title = in.readString();
        img = in.readString();
        detail = in.readString();
        guid = in.readString();
        date = in.readString();
        seasonDesc = in.readString();
        // playCount is last in both parcel methods. A new field must go at the same place in both.
        playCount = in.readInt();
    }

    /**
     * Null strings are allowed: writeString accepts null and readString returns it, so unset
     * fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(videoId);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(detail);
        dest.writeString(guid);
        dest.writeString(date);
        dest.writeString(seasonDesc);
        dest.writeInt(playCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<DanceSayListItem> CREATOR = new Creator<DanceSayListItem>() {
        @Override
        public DanceSayListItem createFromParcel(Parcel in) {
            return new DanceSayListItem(in);
        }

        @Override
        public DanceSayListItem[] newArray(int size) {
            return new DanceSayListItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * This is text, so parse it to a long and multiply by 1000 before formatting it as a date.
     */
    public String getDate() {
        return date;
    }

    /**
     * null on an item rebuilt with the setters, since this field has no setter.
     */
    public String getSeasonDesc() {
        return seasonDesc;
    }

    /**
     * 0 on an item rebuilt with the setters, since this field has no setter.
     */
    public int getPlayCount() {
        return playCount;
    }
}
