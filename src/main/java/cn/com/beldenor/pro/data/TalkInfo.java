/*
 * Carries one talk, either parsed by Gson from a list response or built locally with a title and
 * optional image keys for publishing. It moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order. The four JSON fields
 * travel as their text, and readJson parses that text back into a tree. The praise state,
 * location, related item and video keys can be changed after creation.
 */
package cn.com.beldenor.pro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * 舞圈动态. Read from the talk lists, and built locally to publish one (/user/addTalk): then
 * title is the text, imageKeys the uploaded image keys joined by "|", videoKeys / voiceKeys the
 * uploaded media keys. images, videos and videoImages are JSON arrays of URLs, imageAttr the
 * size of a single image; relatedType / relatedId name a shared item.
 */
public class TalkInfo implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("userid")
    private long userId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("userimageurl")
    private String userImageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String details;
    /**
     * Epoch seconds.
     */
    @SerializedName("createtime")
    private long createTime;
    @SerializedName("commentnum")
    private int commentNum;
    @SerializedName("praisenum")
    private int praiseNum;
    @SerializedName("ispraised")
    private boolean praised;
    /**
     * Kept as JsonElement so Gson accepts whatever JSON value the key holds and the tree can be
     * read later; it is null when the key is absent.
     */
    @SerializedName("images")
    private JsonElement images;
    @SerializedName("imageattr")
    private JsonElement imageAttr;
    @SerializedName("videos")
    private JsonElement videos;
    @SerializedName("videoimages")
    private JsonElement videoImages;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("relatedtype")
    private int relatedType;
    @SerializedName("relatedid")
    private long relatedId;
    @SerializedName("relatedtitle")
    private String relatedTitle;
    @SerializedName("relatedimg")
    private String relatedImg;
    /**
     * These three have no SerializedName, so Gson uses the field names themselves as JSON keys
     * when it reads or writes them.
     */
    private String imageKeys;
    private String videoKeys;
    private String voiceKeys;

    /**
     * A text-only talk: every other field keeps its default of 0, false or null until a setter
     * changes it.
     */
    public TalkInfo(String title) {
        this.title = title;
    }

    /**
     * imageKeys is taken as given, already joined by "|", e.g. "a|b" for two uploads; nothing here
     * splits or checks it.
     */
    public TalkInfo(String title, String imageKeys) {
        this.title = title;
        this.imageKeys = imageKeys;
    }

    /**
     * Reads in the order writeToParcel writes; the JSON fields travel as their text.
     */
    protected TalkInfo(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        nickName = in.readString();
        userImageUrl = in.readString();
        title = in.readString();
        details = in.readString();
        createTime = in.readLong();
        commentNum = in.readInt();
        praiseNum = in.readInt();
        // The boolean was written as one byte, 1 for true and 0 for false, so any nonzero byte
        // reads back as true.
        praised = in.readByte() != 0;
        // The order here (images, imageAttr, videos, videoImages) must match the four JSON
        // writeString calls in writeToParcel, or each tree would land in the wrong field.
        images = readJson(in);
        imageAttr = readJson(in);
        videos = readJson(in);
        videoImages = readJson(in);
        longitude = in.readDouble();
        latitude = in.readDouble();
        relatedType = in.readInt();
        relatedId = in.readLong();
        relatedTitle = in.readString();
        relatedImg = in.readString();
        imageKeys = in.readString();
        videoKeys = in.readString();
        voiceKeys = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeString(userImageUrl);
        dest.writeString(title);
        dest.writeString(details);
        dest.writeLong(createTime);
        dest.writeInt(commentNum);
        dest.writeInt(praiseNum);
        dest.writeByte((byte) (praised ? 1 : 0));
        // A null element is written as a null string, so readJson returns null for it instead of
        // parsing. Otherwise toString gives the compact JSON text, e.g. ["u1","u2"].
        dest.writeString(images != null ? images.toString() : null);
        dest.writeString(imageAttr != null ? imageAttr.toString() : null);
        dest.writeString(videos != null ? videos.toString() : null);
        dest.writeString(videoImages != null ? videoImages.toString() : null);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(relatedType);
        dest.writeLong(relatedId);
        dest.writeString(relatedTitle);
        dest.writeString(relatedImg);
        dest.writeString(imageKeys);
        dest.writeString(videoKeys);
        dest.writeString(voiceKeys);
    }

    /**
     * Parses one string written by writeToParcel back into a JSON tree. A null string gives null,
     * and text that is not valid JSON makes the parser throw.
     */
    private static JsonElement readJson(Parcel in) {
        String json = in.readString();
        return json != null ? new JsonParser().parse(json) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild a TalkInfo from a Parcel and to make typed arrays of it.
     */
    public static final Creator<TalkInfo> CREATOR = new Creator<TalkInfo>() {
        @Override
        public TalkInfo createFromParcel(Parcel in) {
            return new TalkInfo(in);
        }

        @Override
        public TalkInfo[] newArray(int size) {
            return new TalkInfo[size];
        }
    };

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

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Changes only this local copy, so a screen can show a new praise count at once; nothing here
     * sends it to the server.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public JsonElement getImages() {
        return images;
    }

    public JsonElement getImageAttr() {
        return imageAttr;
    }

    public JsonElement getVideos() {
        return videos;
    }

    public JsonElement getVideoImages() {
        return videoImages;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }

    public long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(long relatedId) {
        this.relatedId = relatedId;
    }

    public String getRelatedTitle() {
        return relatedTitle;
    }

    public String getRelatedImg() {
        return relatedImg;
    }

    public String getImageKeys() {
        return imageKeys;
    }

    public String getVideoKeys() {
        return videoKeys;
    }

    public void setVideoKeys(String videoKeys) {
        this.videoKeys = videoKeys;
    }

    public String getVoiceKeys() {
        return voiceKeys;
    }
}
