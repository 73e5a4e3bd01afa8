/*
 * Holds a category from the server plus a local pick state, and travels as a Parcelable so the
 * guide page's choices survive being passed to another screen. Gson fills id, title and img. The
 * two public constructors build local entries that have no image. The pick state goes into the
 * parcel as a single byte after the three server fields.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 视频分类 (/category/getAppCate). checked is the local pick state of the guide page and is not
 * read from the server.
 */
public class CategoryListItem implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    /**
     * Starts false; setChecked changes it as the user picks.
     */
    private boolean checked;

    /**
     * An entry with id 0, such as "all categories".
     */
    public CategoryListItem(String title) {
        // img stays null, so a row showing this entry must cope with a missing image.
        this.title = title;
    }

    public CategoryListItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    protected CategoryListItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        img = in.readString();
        // The boolean travels as a byte: any non-zero value reads as true, matching the 1 or 0
        // written below.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, two strings, byte; the parcel constructor reads in exactly this
        // order.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this up by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<CategoryListItem> CREATOR = new Creator<CategoryListItem>() {
        @Override
        public CategoryListItem createFromParcel(Parcel in) {
            return new CategoryListItem(in);
        }

        @Override
        public CategoryListItem[] newArray(int size) {
            return new CategoryListItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
