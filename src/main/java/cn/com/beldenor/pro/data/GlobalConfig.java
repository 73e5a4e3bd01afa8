/*
 * Read-only values that Gson fills from the global config reply; a missing key leaves its field
 * null.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 全局配置 (/config/global): the live shown at the top of the event page. liveStatus is text,
 * "0" while that live is on.
 */
public class GlobalConfig {
    @SerializedName("livestatus")
    private String liveStatus;
    @SerializedName("livetitle")
    private String liveTitle;
    @SerializedName("liveimage")
    private String liveImage;
    @SerializedName("liveurl")
    private String liveUrl;

    /**
     * A String, so test it with "0".equals(...), which also handles a null status.
     */
    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
