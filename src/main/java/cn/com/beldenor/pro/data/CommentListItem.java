/*
 * A read-only comment row that Gson parses. It carries the poster's id, nickname and avatar URL
 * alongside the text, so a row can show the poster without another lookup.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 评论
 */
public class CommentListItem {
    @SerializedName("id")
    private long id;
    @SerializedName("userid")
    private long userId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("userimageurl")
    private String userImageUrl;
    @SerializedName("commentdetail")
    private String commentDetail;
    /**
     * Epoch seconds.
     */
    @SerializedName("createtime")
    private long createTime;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    /**
     * This is in seconds; multiply by 1000 for Java's millisecond time APIs.
     */
    public long getCreateTime() {
        return createTime;
    }
}
