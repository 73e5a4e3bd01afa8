/*
 * A read-only article row that Gson parses. The SerializedName annotations map the lowercase JSON
 * keys onto the camel-case fields.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 文章
 */
public class ArticleListItem {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;
    @SerializedName("detail")
    private String detail;
    /**
     * Epoch seconds.
     */
    @SerializedName("createtime")
    private long createTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * This is in seconds, so multiply by 1000 before giving it to Date or a millisecond formatter.
     */
    public long getCreateTime() {
        return createTime;
    }
}
