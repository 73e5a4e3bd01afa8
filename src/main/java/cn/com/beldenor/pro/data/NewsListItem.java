/*
 * A read-only news row that Gson parses from "id", "title", "img" and "summary"; missing keys
 * leave null or 0.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯
 */
public class NewsListItem {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("summary")
    private String summary;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSummary() {
        return summary;
    }
}
