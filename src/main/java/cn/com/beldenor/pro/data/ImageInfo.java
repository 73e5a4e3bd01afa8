/*
 * Gson parses this from "width" and "height"; a missing key leaves that side at 0.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * Size in pixels of a talk's single image (its "imageattr").
 */
public class ImageInfo {
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
