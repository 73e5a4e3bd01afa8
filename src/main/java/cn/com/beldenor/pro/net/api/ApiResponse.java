/*
 * Gson parses every reply body into this class; isSuccess tests the status alone.
 */
package cn.com.beldenor.pro.net.api;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply envelope {status, code, msg, data}, as api.BaseResponse reads it: status 0 is
 * success, data holds the result, msg the server's message.
 */
public class ApiResponse<T> {
    /**
     * Gson leaves status at 0 when the key is missing, so a reply without a status counts as
     * success.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return status == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
