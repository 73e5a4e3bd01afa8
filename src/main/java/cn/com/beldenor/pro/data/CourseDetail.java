/*
 * Extends a course list entry with detail fields from JSON and lets it travel between Android
 * components as a Parcelable. Only id, category, crowd and detail are written to and read from the
 * Parcel, in that order. Every other field, including name, price and scheduleList, holds its
 * default after a round trip.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  课程详情
 */
public class CourseDetail extends CourseListItem implements Parcelable{

    @SerializedName("crowd")
    private String crowd;
    @SerializedName("whenever")
    private String whenever;
    @SerializedName("times")
    private String times;
    @SerializedName("stock")
    private int stock;
    @SerializedName("address")
    private String address;
    @SerializedName("detail")
    private String detail;
    @SerializedName("organid")
    private long organId;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("schedule")
    private List<ScheduleListItem> scheduleList;

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    private CourseDetail(Parcel in) {
        id = in.readLong();
        category = in.readString();
        crowd = in.readString();
        detail = in.readString();
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<CourseDetail> CREATOR = new Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel in) {
            return new CourseDetail(in);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(category);
        dest.writeString(crowd);
        dest.writeString(detail);
    }

    public String getCrowd() {
        return crowd;
    }

    public String getTimes() {
        return times;
    }

    public String getWhenever() {
        return whenever;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public int getStock() {
        return stock;
    }

    public long getOrganId() {
        return organId;
    }

    public String getMobile() {
        return mobile;
    }

    public List<ScheduleListItem> getScheduleList() {
        return scheduleList;
    }
}
