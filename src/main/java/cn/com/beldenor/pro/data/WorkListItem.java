/*
 * Holds one course work (its title, detail and video id), parsed by Gson and passed between
 * Android components as a Parcelable with the same field order on both sides.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 课程作品. videoId 0 means the work has no video.
 */
public class WorkListItem implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String detail;
    @SerializedName("videoid")
    private long videoId;

    protected WorkListItem(Parcel in) {
        title = in.readString();
        detail = in.readString();
        // A videoId of 0 passes through the Parcel unchanged, so the no-video case survives the
        // trip.
        videoId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeLong(videoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild items from a Parcel; newArray gives a typed array of the
     * requested size with null entries.
     */
    public static final Creator<WorkListItem> CREATOR = new Creator<WorkListItem>() {
        @Override
        public WorkListItem createFromParcel(Parcel in) {
            return new WorkListItem(in);
        }

        @Override
        public WorkListItem[] newArray(int size) {
            return new WorkListItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public long getVideoId() {
        return videoId;
    }
}
