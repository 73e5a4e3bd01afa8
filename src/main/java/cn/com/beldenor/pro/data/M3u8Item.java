/*
 * Gson reads the playlist URL from the "value" key; a missing key leaves it null.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * One stream of a video's "m3u8attr" list; value is its playlist URL.
 */
public class M3u8Item {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
