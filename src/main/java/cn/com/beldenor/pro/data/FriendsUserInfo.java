/*
 * A read-only user entry that Gson parses from the "id", "nickname" and "userimage" keys.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 关注 / 粉丝列表中的用户
 */
public class FriendsUserInfo {
    @SerializedName("id")
    private long id;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("userimage")
    private String userImage;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImage() {
        return userImage;
    }
}
