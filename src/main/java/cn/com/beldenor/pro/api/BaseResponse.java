/*
 * Holds one JSON reply from the service as read by Gson. It has a numeric status and code, a
 * message and an untyped data payload.
 */
package cn.com.beldenor.pro.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

public class BaseResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    /**
     * Kept as a raw JsonElement so each caller can convert it into whatever shape its call
     * returns.
     */
    @SerializedName("data")
    private JsonElement data;

    /**
     * Success depends on status alone: zero means success, whatever code or msg hold.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
