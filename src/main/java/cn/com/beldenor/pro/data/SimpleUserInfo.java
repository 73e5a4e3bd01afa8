/*
 * Gson fills the login result from its JSON keys. The id and token stay as received, while the
 * nickname and portrait have setters so they can be replaced in place.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 登录结果: the user and the token that later calls carry.
 */
public class SimpleUserInfo {
    @SerializedName("id")
    private long id;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("userimageurl")
    private String userPortrait;
    @SerializedName("token")
    private String token;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    /**
     * The token has no setter here; a different token needs a newly parsed object.
     */
    public String getToken() {
        return token;
    }
}
