/*
 * Carries a category id and title. Gson fills it from JSON, and Parcel moves it between screens,
 * with the parcel constructor reading fields in the order writeToParcel writes them.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户中心视频分类, handed back from the category list as a Parcelable result.
 */
public class CategoryInfo implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;

    /**
     * Reads id, then title, the order writeToParcel uses. A new field must be added at the same
     * place in both.
     */
    protected CategoryInfo(Parcel in) {
        id = in.readLong();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild the object from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
