/*
 * Holds a training organisation's title, address and coordinates, filled by Gson and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor keep the
 * same order: two strings, then two doubles.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 培训机构的位置, handed to the map screen as a Parcelable.
 */
public class TrainLocation implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("address")
    private String address;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    protected TrainLocation(Parcel in) {
        title = in.readString();
        address = in.readString();
        // Latitude comes before longitude here and in writeToParcel; swapping the order on only
        // one side would exchange the two axes.
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild a TrainLocation from a Parcel, for instance when it is read
     * back from a Bundle or Intent.
     */
    public static final Creator<TrainLocation> CREATOR = new Creator<TrainLocation>() {
        @Override
        public TrainLocation createFromParcel(Parcel in) {
            return new TrainLocation(in);
        }

        @Override
        public TrainLocation[] newArray(int size) {
            return new TrainLocation[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
