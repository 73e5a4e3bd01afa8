/*
 * Holds one schedule entry parsed by Gson and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the title, begin time and end time, and the Parcel constructor
 * reads them back through CREATOR in that same order.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 课程安排中的一节 (times in epoch seconds).
 */
public class ScheduleListItem implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("begintime")
    private long beginTime;
    @SerializedName("endtime")
    private long endTime;

    /**
     * The only constructor takes a Parcel, so it serves CREATOR alone. Its reads must follow the
     * write order in writeToParcel, or values would land in the wrong fields.
     */
    protected ScheduleListItem(Parcel in) {
        title = in.readString();
        beginTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flag is reported.
        return 0;
    }

    public static final Creator<ScheduleListItem> CREATOR = new Creator<ScheduleListItem>() {
        @Override
        public ScheduleListItem createFromParcel(Parcel in) {
            return new ScheduleListItem(in);
        }

        @Override
        public ScheduleListItem[] newArray(int size) {
            return new ScheduleListItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
