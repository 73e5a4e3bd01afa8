/*
 * Bundles the title, text, link, image and related item of a share so it can cross between Android
 * components as a Parcelable. The public constructor sets every field. The Parcel constructor
 * reads the same six values and passes them on to it, and writeToParcel writes them in that order.
 * Only the title, image URL and the related type and id have getters.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the share dialog hands to the in-app share (relatedType / relatedId name the shared
 * item).
 */
public class ShareInfo implements Parcelable {
    private String title;
    private String text;
    private String targetUrl;
    private String imageUrl;
    private int relatedType;
    private long relatedId;

    public ShareInfo(String title, String text, String targetUrl, String imageUrl, int relatedType,
                     long relatedId) {
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.relatedType = relatedType;
        this.relatedId = relatedId;
    }

    /**
     * Java evaluates the arguments left to right, so the reads happen in the order writeToParcel
     * writes them: four strings, then the int, then the long.
     */
    protected ShareInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(targetUrl);
        dest.writeString(imageUrl);
        dest.writeInt(relatedType);
        dest.writeLong(relatedId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRelatedType() {
        return relatedType;
    }

    public long getRelatedId() {
        return relatedId;
    }
}
