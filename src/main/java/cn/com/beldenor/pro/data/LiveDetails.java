/*
 * Gson-mapped record for one live broadcast: each field takes its value from the JSON key named in
 * its @SerializedName, so a field may be renamed without changing parsing, but editing a key
 * string changes which JSON value it receives. It holds text, cover and timing data, counters,
 * three stream addresses, playback flags and a mode with its cost. Getters and setters only read
 * and write the fields; nothing is validated or derived, and the int constants name the codes
 * stored in the status and mode fields.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

public class LiveDetails {
    /**
     * Status codes 1 to 3; they share their values with the mode codes below, so compare each
     * field only against its own group of constants.
     */
    public static final int TYPE_NOT_START = 1;
    public static final int TYPE_ONLINE = 2;
    public static final int TYPE_END = 3;

    /**
     * Mode codes; a liveMode value outside 1 to 3 matches none of them, and nothing here rejects
     * it.
     */
    public static final int TYPE_FREE = 1;
    public static final int TYPE_INVITE = 2;
    public static final int TYPE_CHARGE = 3;
    @SerializedName("liveid")
    private long id;
    @SerializedName("livename")
    private String title;
    @SerializedName("livesummary")
    private String summary;
    @SerializedName("livecoverimageurl")
    private String coverImageUrl;
    @SerializedName("livebegintime")
    private long beginTime;
    @SerializedName("liveendtime")
    private long endTime;
    /**
     * When the key is absent from the JSON this stays 0, which matches none of the status
     * constants.
     */
    @SerializedName("livestatus")
    private int liveStatus;
    @SerializedName("liveplaybackurl")
    private String playBackUrl;
    @SerializedName("liveviewcount")
    private int viewCount;
    @SerializedName("livecommentcount")
    private int commentCount;

    /**
     * Three stream addresses, each filled from its own key; none is derived from another, so any
     * of them may be null while the others are set.
     */
    @SerializedName("hlsliveurl")
    private String hlsLiveUrl;
    @SerializedName("hdlliveurl")
    private String hdlLiveUrl;
    @SerializedName("rtmpliveurl")
    private String rtmpLiveUrl;

    /**
     * Stored as a boolean, unlike the int liveStatus; its getter is named getStreamStatus rather
     * than isStreamStatus.
     */
    @SerializedName("streamstatus")
    private boolean streamStatus;
    //是否可以回放
    @SerializedName("playbackenabled")
    private boolean playBackEnabled;

    @SerializedName("livemode")
    private int liveMode;//直播模式（1：免费公开；2：收费，发送邀请才能看；3：收费，购票才能看）
    /**
     * Kept as text exactly as received; nothing here parses it into a number.
     */
    @SerializedName("cost")
    private String cost;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public void setPlayBackUrl(String playBackUrl) {
        this.playBackUrl = playBackUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getHlsLiveUrl() {
        return hlsLiveUrl;
    }

    public void setHlsLiveUrl(String hlsLiveUrl) {
        this.hlsLiveUrl = hlsLiveUrl;
    }

    public String getHdlLiveUrl() {
        return hdlLiveUrl;
    }

    public void setHdlLiveUrl(String hdlLiveUrl) {
        this.hdlLiveUrl = hdlLiveUrl;
    }

    public String getRtmpLiveUrl() {
        return rtmpLiveUrl;
    }

    public void setRtmpLiveUrl(String rtmpLiveUrl) {
        this.rtmpLiveUrl = rtmpLiveUrl;
    }

    public boolean getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(boolean streamStatus) {
        this.streamStatus = streamStatus;
    }

    public boolean isPlayBackEnabled() {
        return playBackEnabled;
    }

    public void setPlayBackEnabled(boolean playBackEnabled) {
        this.playBackEnabled = playBackEnabled;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
