/*
 * Gson fills count and id from the server; a missing key leaves that value at 0.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 直播汇总: how many lives are on, and the id of the one to open.
 */
public class LiveCount {
    @SerializedName("id")
    private long id;
    @SerializedName("count")
    private int count;

    public long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
