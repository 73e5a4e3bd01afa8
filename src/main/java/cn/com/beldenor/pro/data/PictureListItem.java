/*
 * Gson fills the single img key of one album picture, read back unchanged through getImg.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 空间相册中的一张图片
 */
public class PictureListItem {
    @SerializedName("img")
    private String img;

    public String getImg() {
        return img;
    }
}
