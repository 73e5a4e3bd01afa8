/*
 * Maps r as an int code; a missing r reads as 0.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 操作结果
 */
public class Result3 {
    @SerializedName("r")
    private int result;

    public int getResult() {
        return result;
    }
}
