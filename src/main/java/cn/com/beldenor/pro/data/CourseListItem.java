/*
 * Base record for a course in a list, filled by Gson from the id, coverimage, name, category and
 * price keys. Its fields are protected so that CourseDetail can assign them directly when it
 * rebuilds itself from a Parcel.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 *  课程列表
 */
public class CourseListItem{

    @SerializedName("id")
    protected long id;
    @SerializedName("coverimage")
    protected String coverImage;
    @SerializedName("name")
    protected String name;
    @SerializedName("category")
    protected String category;
    @SerializedName("price")
    protected float price;

    public long getId() {
        return id;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public float getPrice() {
        return price;
    }
}
