/*
 * Maps the boolean r flag; isResult returns false when r is absent.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 操作结果
 */
public class Result2 {
    @SerializedName("r")
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
