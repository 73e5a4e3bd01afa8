/*
 * Carries a live the user opens, either parsed from JSON into the inherited LiveDetails fields or
 * built here. The three constructors all run the four-argument one first, then add either a cost
 * or an invite code.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 用户自己开的直播: a LiveDetails record, also built locally for creating one (times in epoch
 * seconds, liveMode TYPE_FREE / TYPE_INVITE / TYPE_CHARGE).
 */
public class PersonalLiveInfo extends LiveDetails {
    @SerializedName("invitecode")
    private String inviteCode;

    public PersonalLiveInfo(String title, long beginTime, long endTime, int liveMode) {
        setTitle(title);
        setBeginTime(beginTime);
        setEndTime(endTime);
        setLiveMode(liveMode);
    }

    /**
     * A charged live; price is kept as the cost text.
     */
    public PersonalLiveInfo(String title, long beginTime, long endTime, int liveMode, float price) {
        // String.valueOf on the float gives its text, e.g. 9.9f gives "9.9" and 10f gives "10.0";
        // getPrice returns this same text.
        this(title, beginTime, endTime, liveMode);
        setCost(String.valueOf(price));
    }

    public PersonalLiveInfo(String title, long beginTime, long endTime, int liveMode, int inviteCode) {
        this(title, beginTime, endTime, liveMode);
        // The int is kept as its decimal text, e.g. 4321 becomes "4321"; on parsed records Gson
        // fills it from the invitecode key instead.
        this.inviteCode = String.valueOf(inviteCode);
    }

    public String getCoverImg() {
        return getCoverImageUrl();
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getPrice() {
        return getCost();
    }
}
