/*
 * Carries an event from the list reply to its details screen. Gson fills it from JSON, and the
 * Parcel methods copy its seven fields in one fixed order. The class has no public constructor, so
 * callers do not build it by hand.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 赛事, passed to the event details screen as a Parcelable.
 */
public class EventListItem implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("coverimage")
    private String coverImage;
    @SerializedName("address")
    private String address;
    /**
     * Epoch seconds; 0 when unknown.
     */
    @SerializedName("begintime")
    private long beginTime;
    @SerializedName("endtime")
    private long endTime;
    @SerializedName("weblink")
    private String webLink;

    /**
     * Reads back in writeToParcel's order: a long, three strings, two longs, then a string.
     */
    protected EventListItem(Parcel in) {
        id = in.readLong();
        title = in.readString();
        coverImage = in.readString();
        address = in.readString();
        beginTime = in.readLong();
        endTime = in.readLong();
        webLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made in the parcel constructor too, or values land in
        // the wrong fields.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(coverImage);
        dest.writeString(address);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeString(webLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<EventListItem> CREATOR = new Creator<EventListItem>() {
        @Override
        public EventListItem createFromParcel(Parcel in) {
            return new EventListItem(in);
        }

        @Override
        public EventListItem[] newArray(int size) {
            return new EventListItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getAddress() {
        return address;
    }

    /**
     * This is in seconds: multiply by 1000 for millisecond APIs, and treat 0 as no date rather
     * than as the epoch.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getWebLink() {
        return webLink;
    }
}
