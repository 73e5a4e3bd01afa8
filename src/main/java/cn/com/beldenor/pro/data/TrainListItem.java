/*
 * List entry for a training camp that Gson reads from JSON. It carries an id, a distance, an
 * image, a name, detail text and three counts, one each for videos, courses and images.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 培训营
 */
public class TrainListItem{
    @SerializedName("id")
    private long id;
    /**
     * Declared as an int, so Gson rejects a fractional JSON value here rather than rounding it.
     */
    @SerializedName("distance")
    private int distance;
    @SerializedName("userimage")
    private String userImage;
    @SerializedName("name")
    private String name;
    @SerializedName("detail")
    private String detail;
    /**
     * The three counts default to 0 when their keys are missing, which can't be told apart from a
     * real zero.
     */
    @SerializedName("videocount")
    private int videoCount;
    @SerializedName("coursecount")
    private int courseCount;
    @SerializedName("imagecount")
    private int imageCount;

    public long getId() {
        return id;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getDistance() {
        return distance;
    }
}
