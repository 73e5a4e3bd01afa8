/*
 * A reward summary that Gson fills from the server's lowercase keys. It has getters only, so its
 * values come from parsing.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 打赏汇总
 */
public class AmountInfo {
    @SerializedName("paycount")
    private int payCount;
    /**
     * In yuan, as the server sums it.
     */
    @SerializedName("payamount")
    private float payAmount;
    /**
     * Epoch seconds of the latest reward.
     */
    @SerializedName("lastpaytime")
    private long lastPayTime;

    public int getPayCount() {
        return payCount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    /**
     * Multiply by 1000 before passing it to millisecond APIs such as Date.
     */
    public long getLastPayTime() {
        return lastPayTime;
    }
}
