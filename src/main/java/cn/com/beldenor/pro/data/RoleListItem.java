/*
 * Gson fills one user-list entry from its JSON keys: the user's id, name, image, detail text, a
 * post title and three counts, each with a read-only getter. TeacherListItem reuses it unchanged.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户列表中的一项 (stars, teachers, dance teams, actors, famous people, schools).
 */
public class RoleListItem {
    @SerializedName("userid")
    private long userId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("userimage")
    private String userImage;
    @SerializedName("userdetail")
    private String userDetail;
    @SerializedName("posttitle")
    private String postTitle;
    /**
     * The three counts are plain ints, so they stay 0 when their keys are missing from the JSON.
     */
    @SerializedName("videocount")
    private int videoCount;
    @SerializedName("newscount")
    private int newsCount;
    @SerializedName("albumcount")
    private int albumCount;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserDetail() {
        return userDetail;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }
}
