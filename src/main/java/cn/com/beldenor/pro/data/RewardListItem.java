/*
 * Gson maps one reward record's JSON keys onto these fields. Every getter returns the parsed value
 * unchanged, with no conversion of the amount or the time, and nothing here can change them after
 * parsing.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 打赏记录
 */
public class RewardListItem {
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("userimageurl")
    private String imageUrl;
    /**
     * In yuan.
     */
    @SerializedName("amount")
    private float amount;
    /**
     * Epoch seconds.
     */
    @SerializedName("createtime")
    private long createTime;

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
