/*
 * Gson fills the single url key of the playlist response, which getUrl returns unchanged.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * A video's playlist URL in the asked format (/video/m3u8).
 */
public class VideoUrl {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
