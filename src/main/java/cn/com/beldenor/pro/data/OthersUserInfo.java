/*
 * Gson reads another user's profile JSON into this class: the fields inherited from UserDetailInfo
 * plus the ones mapped here by their SerializedName keys. Every value is exposed through a
 * read-only getter.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * Another user's public profile (/utils/getUserInfo): the UserDetailInfo record with the id, the
 * role and the space's counts.
 */
public class OthersUserInfo extends UserDetailInfo {
    /**
     * Only getters exist, so every value stays exactly as Gson set it from the parsed response.
     */
    @SerializedName("id")
    private long id;
    /**
     * 0 star, 1 training, 2 teacher, 3 dance team, 4 actor, 5 famous, 6 school.
     */
    @SerializedName("role")
    private int role;
    @SerializedName("vipdetail")
    private String vipDetail;
    @SerializedName("likeit")
    private int likeIt;
    @SerializedName("talkcount")
    private int talkCount;
    @SerializedName("friendscount")
    private int friendsCount;
    @SerializedName("followerscount")
    private int followersCount;

    public long getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    /**
     * Returns the inherited getUserDetail value under a second name and holds no field of its own.
     */
    public String getDetail() {
        return getUserDetail();
    }

    public String getVipDetail() {
        return vipDetail;
    }

    public int getLikeIt() {
        return likeIt;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }
}
