/*
 * Gson-mapped user profile: each field is filled from the JSON key in its @SerializedName and read
 * back through plain getters and setters. It holds basic details, real name and skill, work and
 * location details, contact entries with one visibility flag per channel, and two avatar fields.
 * No constructor is declared, so a key missing from the JSON leaves its field at null or false.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

public class  UserDetailInfo {
    // 个人基本信息
    @SerializedName("nickname")
    private String nickName;// 昵称
    @SerializedName("mobile")
    private String mobile;
    /**
     * A boolean here, unlike the int code SocialUserInfo keeps for sex, so the two are not
     * interchangeable without converting.
     */
    @SerializedName("sex")
    private boolean sex;// 性别
    @SerializedName("email")
    private String email;// 电子邮件
    @SerializedName("userdetail")
    private String userDetail;// 个人简介
    //认证信息
    @SerializedName("realname")
    private String realName;//真实姓名
    @SerializedName("skill")
    private String skill;// 个人技能

    @SerializedName("posttitle")
    private String postTitle;
    @SerializedName("workunit")
    private String workUnit;//工作单位


    /**
     * province and area are independent strings; nothing here checks that they agree.
     */
    @SerializedName("province")
    private String province;//省份
    @SerializedName("area")
    private String area;//地区
    @SerializedName("school")
    private String school;//学校
    @SerializedName("qq")
    private String qq;// QQ
    /**
     * Three separate boolean flags, one each for the QQ, email and phone entries; each defaults to
     * false when its key is absent.
     */
    @SerializedName("qqopen")
    private boolean qqOpen;
    @SerializedName("emailopen")
    private boolean emailOpen;
    @SerializedName("phoneopen")
    private boolean phoneOpen;

    /**
     * Two separate keys feed userImage and userImageUrl; neither field is derived from the other.
     */
    @SerializedName("userimage")
    private String userImage;// 用户头像
    @SerializedName("userimageurl")
    private String userImageUrl;// 用户头像Url


    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Named getSex rather than isSex; Gson reads the field directly, so accessor names do not
     * affect parsing.
     */
    public boolean getSex(){
        return sex;
    }

    public void setSex(boolean sex){
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(String userDetail) {
        this.userDetail = userDetail;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Accessors use QQ in upper case while the field and key are qq.
     */
    public String getQQ() {
        return qq;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public boolean isQQOpen() {
        return qqOpen;
    }

    public void setQQOpen(boolean qqOpen) {
        this.qqOpen = qqOpen;
    }

    public boolean isEmailOpen() {
        return emailOpen;
    }

    public void setEmailOpen(boolean emailOpen) {
        this.emailOpen = emailOpen;
    }

    public boolean isPhoneOpen() {
        return phoneOpen;
    }

    public void setPhoneOpen(boolean phoneOpen) {
        this.phoneOpen = phoneOpen;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
