/*
 * Gson-mapped comment record: four fields, each filled from the JSON key in its @SerializedName
 * and exposed through plain getters and setters.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 评论数据
 */
public class VideoCommentItem {
    @SerializedName("nickname")
    private String nickName;//昵称
    @SerializedName("commentdetail")
    private String commentDetail;//评论内容
    /**
     * A long; a missing key leaves it at 0.
     */
    @SerializedName("createtime")
    private long createTime;//评论时间
    /**
     * The key is icon while the field is userPortrait, so the Java name does not match the JSON.
     */
    @SerializedName("icon")
    private String userPortrait;//头像

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }
}
