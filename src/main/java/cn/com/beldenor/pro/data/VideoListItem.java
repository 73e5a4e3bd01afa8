/*
 * Extends SimpleVideoListItem with a video's category, text, two image URLs, like count, status
 * and download flag, parsed by Gson and moved between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel each handle the parent's fields first through super, then
 * these eight in one shared order. Its own CREATOR hides the parent's, so a Parcel read through it
 * yields a VideoListItem with all fields.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * 视频详情: a SimpleVideoListItem with its category, text, image sizes, praise count and state.
 * videoStatus 4 is a playable video.
 */
public class VideoListItem extends SimpleVideoListItem {
    @SerializedName("categoryid")
    private long categoryId;
    @SerializedName("categoryname")
    private String categoryName;
    @SerializedName("details")
    private String details;
    @SerializedName("middleimg")
    private String mImg;
    @SerializedName("smallimg")
    private String sImg;
    @SerializedName("likeit")
    private int likeit;
    @SerializedName("videostatus")
    private int videoStatus;
    @SerializedName("candownload")
    private boolean canDownload;

    /**
     * Declaring the Parcel constructor removes the implicit no-arg one, so this is written out.
     * Gson uses a no-arg constructor when one exists, and local code can build an item and then
     * set its category and details.
     */
    public VideoListItem() {
    }

    /**
     * Reads the fields of SimpleVideoListItem first, then its own, as writeToParcel writes them.
     */
    protected VideoListItem(Parcel in) {
        super(in);
        categoryId = in.readLong();
        categoryName = in.readString();
        details = in.readString();
        mImg = in.readString();
        sImg = in.readString();
        likeit = in.readInt();
        videoStatus = in.readInt();
        // canDownload was written as a byte, 1 or 0; any nonzero byte reads back as true.
        canDownload = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the parent's fields first keeps the layout that super(in) reads first; moving
        // this call would shift every later value.
        super.writeToParcel(dest, flags);
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
        dest.writeString(details);
        dest.writeString(mImg);
        dest.writeString(sImg);
        dest.writeInt(likeit);
        dest.writeInt(videoStatus);
        dest.writeByte((byte) (canDownload ? 1 : 0));
    }

    public static final Creator<VideoListItem> CREATOR = new Creator<VideoListItem>() {
        @Override
        public VideoListItem createFromParcel(Parcel in) {
            return new VideoListItem(in);
        }

        @Override
        public VideoListItem[] newArray(int size) {
            return new VideoListItem[size];
        }
    };

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getMImg() {
        return mImg;
    }

    public String getSImg() {
        return sImg;
    }

    public int getLikeit() {
        return likeit;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public boolean isCanDownload() {
        return canDownload;
    }
}
