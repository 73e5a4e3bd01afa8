/*
 * Profile of a user from a social login, passed between Android components as a Parcelable. The
 * full constructor and the parcel constructor set every field; writeToParcel writes the six
 * strings and then the two ints in the same order the parcel constructor reads them. Sex is stored
 * as an int but exposed as a boolean through getSex and setSex.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 社交账户用户信息
 */
public class SocialUserInfo implements Parcelable {
    /**
     * Values stored in sex; setSex only ever writes one of these two.
     */
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    private String openId;//用户标识
    private String nickName;//用户昵称
    private String userPortrait;//用户头像
    private String location;
    private String province;//省
    private String city;//市
    private int sex;//性别，男MALE（0），女FEMALE（1）
    private int socialType;//登录种类

    public SocialUserInfo() {
    }

    /**
     * The sex argument is stored unchecked, so a value other than MALE or FEMALE can be held here.
     */
    public SocialUserInfo(String openId, String nickName, String userPortrait, String location, String province, String city, int sex, int socialType) {
        this.openId = openId;
        this.nickName = nickName;
        this.userPortrait = userPortrait;
        this.location = location;
        this.province = province;
        this.city = city;
        this.sex = sex;
        this.socialType = socialType;
    }

    /**
     * Order must stay in step with writeToParcel: six strings, then sex, then socialType.
     */
    protected SocialUserInfo(Parcel in) {
        openId = in.readString();
        nickName = in.readString();
        userPortrait = in.readString();
        location = in.readString();
        province = in.readString();
        city = in.readString();
        sex = in.readInt();
        socialType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(nickName);
        dest.writeString(userPortrait);
        dest.writeString(location);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(sex);
        dest.writeInt(socialType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory: createFromParcel delegates to the protected constructor and newArray
     * returns a null-filled array of the given size.
     */
    public static final Creator<SocialUserInfo> CREATOR = new Creator<SocialUserInfo>() {
        @Override
        public SocialUserInfo createFromParcel(Parcel in) {
            return new SocialUserInfo(in);
        }

        @Override
        public SocialUserInfo[] newArray(int size) {
            return new SocialUserInfo[size];
        }
    };

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * True only when sex equals FEMALE; MALE and any other stored int, for example 5 from the full
     * constructor, give false.
     */
    public boolean getSex() {
        return sex == FEMALE;
    }

    /**
     * true stores FEMALE (1) and false stores MALE (0).
     */
    public void setSex(boolean sex) {
        this.sex = sex ? FEMALE : MALE;
    }

    public int getSocialType() {
        return socialType;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }
}
